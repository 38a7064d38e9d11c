/*
 * Inflates image_text_layout into this frame, keeps its linear container, text view and image
 * view, and forwards the text and image setters to them. setClickListener stores a listener
 * together with an integer tag, and a tap anywhere on the frame hands that tag back to the
 * listener.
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

public class ImageTextView extends FrameLayout {
    public LinearLayout linear;
    public TextView text;
    public ImageView imageView;
    public int TAG;
    public ClickListener mClickListener;

    public interface ClickListener {
        void onClick(View v, int codeTag);
    }

    public ImageTextView(Context context) {
        super(context);
        init();
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated layout to the frame, which is why the
        // findViewById calls below find its children; they must run after it.
        LayoutInflater.from(getContext()).inflate(R.layout.image_text_layout, this);
        linear = findViewById(R.id.image_text_layout_linear);
        text = findViewById(R.id.image_text_layout_text);
        imageView = findViewById(R.id.image_text_layout_img);
    }

    /**
     * Stores the listener with the tag handed back as codeTag when the view is tapped. A later
     * call replaces both.
     */
    public void setClickListener(ClickListener listener, int codeTag) {
        mClickListener = listener;
        TAG = codeTag;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads both fields at tap time, so a later setClickListener takes effect on the
                // next tap; a null listener stored here throws when the view is tapped.
                mClickListener.onClick(v, TAG);
            }
        });
    }

    public void setImageViewDrawable(int id) {
        imageView.setImageResource(id);
    }

    public void setText(String str) {
        this.text.setText(str);
    }
}
