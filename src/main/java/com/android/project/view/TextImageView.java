/*
 * Inflates text_image_layout into this frame, keeps its linear container, text view and image
 * view, and routes taps on the container to a listener together with an integer tag.
 * setClickListener only stores the listener and the tag; the click handler, bound once during
 * init, reads them at tap time.
 */
package com.android.project.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.project.R;

public class TextImageView extends FrameLayout {
    public LinearLayout linear;
    public TextView text;
    public ImageView imageView;
    public int TAG;
    public ClickListener mClickListener;

    public interface ClickListener {
        void onClick(View v, int codeTag);
    }

    public TextImageView(Context context) {
        super(context);
        init();
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.text_image_layout, this);
        linear = findViewById(R.id.text_image_layout_linear);
        text = findViewById(R.id.text_image_layout_text);
        imageView = findViewById(R.id.text_image_layout_img);
        // Bound to the inner container rather than to the frame, and the null check makes taps
        // before setClickListener do nothing.
        linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClick(v, TAG);
                }
            }
        });
    }

    public void setClickListener(ClickListener listener, int codeTag) {
        mClickListener = listener;
        TAG = codeTag;
    }

    public void setImageViewDrawable(int id) {
        imageView.setImageResource(id);
    }

    public void setText(String str) {
        this.text.setText(str);
    }
}
