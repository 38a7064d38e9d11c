/*
 * Builds a title bar whose children are created on demand: each setter makes a new Button,
 * TextView or ImageButton, pins it to the parent's left edge, right edge or horizontal center with
 * RelativeLayout rules, and adds it with addView. Every constructor runs initView, which stores
 * the context and the dp20 padding that the setters read, so both are ready before any setter can
 * be called. Left views get the id left_btn and right views get right_btn, so callers can look
 * them up later. No view is ever removed, so calling two setters for the same side stacks both
 * views in the bar under the same id.
 */
package com.android.project.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.android.project.R;
import com.android.project.util.ScreenUtils;

public class HeaderView extends RelativeLayout {
    /**
     * 20 dp in pixels: the side padding of most buttons.
     */
    public int dp20;
    /**
     * Holds the context passed to the constructor; the setters use it for dip2px conversions and
     * for ContextCompat color and drawable lookups.
     */
    public Context context;

    public HeaderView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("ResourceType")
    private void initView(Context context) {
        // getId() returns View.NO_ID (-1) when no id was assigned, so an id set in XML or in code
        // is kept, and only an unassigned bar takes header_view.
        if (this.getId() <= 0) {
            this.setId(R.id.header_view);
        }
        this.context = context;
        this.dp20 = ScreenUtils.dip2px(20, getContext());
    }

    /**
     * 设置左侧自定义文字按钮
     */
    public void setLeftButton(String text) {
        // WRAP_CONTENT width with MATCH_PARENT height makes the button as wide as its text plus
        // padding and as tall as the whole bar.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        // No click listener is set here, so a tap does nothing until the caller finds the view by
        // left_btn and attaches one.
        Button btn = new Button(getContext());
        btn.setId(R.id.left_btn);
        btn.setPadding(dp20, 0, dp20, 0);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER);
        // setTextSize(float) takes scaled pixels (sp), so the 15 follows the user's font scale, as
        // do the other fixed text sizes in this class.
        btn.setTextSize(15);
        btn.setTextColor(Color.WHITE);
        addView(btn);
    }

    /**
     * 设置左侧自定义文字按钮
     */
    public void setLeftText(String text) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.left_btn);
        btn.setPadding(dp20, 0, dp20, 0);

        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(15);
        btn.setTextColor(getResources().getColor(R.color.white));
        // Finishing needs the view's context to be an Activity; if the bar was built with any
        // other Context, such as a wrapper around one, the cast throws ClassCastException on tap.
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(btn);
    }

    /**
     * 设置左侧自定义图标按钮
     */
    public void setLeftButton(@DrawableRes int drawableId) {
        // Passes a null listener, which the two-argument overload replaces with the
        // finish-the-Activity action.
        setLeftButton(drawableId, null);
    }

    /**
     * A null listener falls back to finishing the Activity, with the same cast rule as
     * setLeftText. The left padding is half of dp20, which sits the icon nearer the edge than the
     * right padding does.
     */
    public void setLeftButton(@DrawableRes int drawableId, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        ImageButton btn = new ImageButton(getContext());
        btn.setId(R.id.left_btn);
        btn.setLayoutParams(rlp);
        btn.setPadding(dp20 / 2, 0, dp20, 0);

        btn.setImageResource(drawableId);
        // CENTER draws the icon at its own size in the middle of the button, without scaling it to
        // the bar height.
        btn.setScaleType(ImageView.ScaleType.CENTER);
        // Resource 0 clears the ImageButton's default background, leaving only the icon visible.
        btn.setBackgroundResource(0);
        OnClickListener listener = onClickListener;
        if (listener == null)
            listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Activity) getContext()).finish();
                }
            };
        btn.setOnClickListener(listener);
        addView(btn);
    }

    /**
     * 设置右侧自定义图标按钮
     */
    public void setRightButton(@DrawableRes int imageId, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageButton btn = new ImageButton(getContext());
        btn.setId(R.id.right_btn);
        btn.setLayoutParams(rlp);
        btn.setImageResource(imageId);
        // The right inset is 15 dp against 20 dp on the inner side, so the icon sits a little
        // closer to the screen edge.
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);

        btn.setScaleType(ImageView.ScaleType.CENTER);
        btn.setBackgroundResource(0);
        // The listener is used as given; unlike the left icon button, there is no fallback action.
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 设置右侧图标按钮，图标由调用方设置
     */
    public ImageButton setRightButton(View.OnClickListener onClickListener) {
        // No image is set, so the caller supplies the icon on the returned ImageButton, for
        // example with setImageResource.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        ImageButton btn = new ImageButton(getContext());
        btn.setId(R.id.right_btn);
        btn.setLayoutParams(rlp);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);

        btn.setScaleType(ImageView.ScaleType.CENTER);
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
        return btn;
    }

    /**
     * 设置右侧自定义文字按钮
     */
    public void setRightText(String text, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        // CENTER | RIGHT centers the text vertically and pushes it to the right end of the view,
        // against the 10 dp right padding.
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(10, context), 0);
        btn.setTextSize(16);
        btn.setTextColor(getResources().getColor(R.color.color_0A8DF2));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 设置右侧自定义文字按钮
     */
    public void setRightText(String text, View.OnClickListener onClickListener, @ColorInt int colorId) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, dp20, 0);
        btn.setTextSize(16);
        // colorId is used directly as an ARGB color int, unlike setRightButton(String,
        // OnClickListener, int), which treats its int as a color resource id; a resource id passed
        // here would be read as a color value.
        btn.setTextColor(colorId);
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);

    }

    /**
     * 设置右侧自定义文字按钮
     */
    public void setRightButton(String text, View.OnClickListener onClickListener, int textColor) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(15);
        // textColor must be a color resource id: ContextCompat.getColor resolves it and throws
        // Resources.NotFoundException for any value that is not one, such as a raw ARGB int.
        btn.setTextColor(ContextCompat.getColor(context, textColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 设置右侧自定义文字按钮
     */
    public void setRightButton(String text, View.OnClickListener onClickListener, int textColor, int textSize) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(textSize);
        btn.setTextColor(ContextCompat.getColor(context, textColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 右侧文字按钮 自定义图标
     */
    public void setRightText(@DrawableRes int id, String text, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The drawable is loaded before the view is built, and id must name a drawable; callers
        // who want text without an icon use setRightTextReturn, which accepts 0.
        Drawable nav_up = ContextCompat.getDrawable(context, id);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set here to
        // its minimum width and height; without them the icon would have empty bounds and not
        // show.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(15);
        btn.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        // Puts the icon to the left of the text, inside the same clickable view.
        btn.setCompoundDrawables(nav_up, null, null, null);
        addView(btn);
    }

    /**
     * 右侧带背景的文字按钮
     */
    public void setRightTextButton(@DrawableRes int backgroundId, String text, View.OnClickListener onClickListener) {
        // The 180 width, the 85 height and the 40 right margin are raw pixels, not passed through
        // dip2px like the other sizes, so the button's physical size varies with screen density.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(180, 85);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The height is fixed rather than MATCH_PARENT, so CENTER_VERTICAL is what keeps the
        // button in the middle of the bar.
        rlp.addRule(CENTER_VERTICAL, RelativeLayout.TRUE);
        rlp.setMargins(0, 0, 40, 0);
        TextView btn = new TextView(getContext());
        btn.setGravity(Gravity.CENTER);
        btn.setId(R.id.right_btn);
        btn.setTextSize(14);
        btn.setTextColor(Color.WHITE);
        btn.setLayoutParams(rlp);
        btn.setBackgroundResource(backgroundId);
        btn.setText(text);
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 右侧文字按钮 自定义图标
     */
    public TextView setRightTextReturn(@DrawableRes int id, String text, View.OnClickListener onClickListener) {
        // Builds the same view as setRightText with an icon, but returns it so the caller can
        // change its text, icon or state later.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(15);
        btn.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        // An id of 0 skips the icon and gives a text-only button; a non-zero id gets the same
        // bounds setup as in setRightText.
        if (id != 0) {
            Drawable nav_up = ContextCompat.getDrawable(context, id);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            btn.setCompoundDrawables(nav_up, null, null, null);
        }
        addView(btn);
        return btn;
    }

    /**
     * 右侧文字按钮 自定义颜色
     */
    public TextView setRightTextReturn(String text, int textColor, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(15);
        // textColor is a color resource id resolved through Resources.getColor, not a color int.
        btn.setTextColor(getResources().getColor(textColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
        return btn;
    }


    /**
     * 设置右侧自定义文字按钮
     */
    public TextView setRightTextReturn(String text, int textColor, boolean enable, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        TextView btn = new TextView(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(15, context), 0);
        btn.setTextSize(15);
        btn.setTextColor(getResources().getColor(textColor));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        // A disabled view does not pass clicks to the listener, and the 0.5 alpha is the only
        // visual cue; a caller that later enables the returned view must reset its alpha to 1
        // itself.
        btn.setEnabled(enable);
        if (!enable) {
            btn.setAlpha(0.5f);
        }
        addView(btn);
        return btn;
    }

    /**
     * 设置右侧自定义按钮
     */
    public Button setRightButton(String text, View.OnClickListener onClickListener) {
        // Delegates with WRAP_CONTENT, so the width follows the text.
        return setRightButton(text,LayoutParams.WRAP_CONTENT, onClickListener);
    }

    public Button setRightButton(String text,int width, View.OnClickListener onClickListener) {
        // width is in pixels or a LayoutParams constant such as WRAP_CONTENT, and is used
        // unchanged.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        Button btn = new Button(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER | Gravity.RIGHT);
        btn.setPadding(dp20, 0, ScreenUtils.dip2px(10, context), 0);
        btn.setTextSize(ScreenUtils.dip2px(5, context));
        // Button text can be shown in upper case by default; this keeps the text as it was passed.
        btn.setAllCaps(false);
        btn.setTextColor(ContextCompat.getColor(context, R.color.white));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
        return btn;
    }

    /**
     * 设置发布按钮
     */
    public void setRightPublishButton(String text, View.OnClickListener onClickListener) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        Button btn = new Button(getContext());
        btn.setId(R.id.right_btn);
        btn.setText(text);
        btn.setLayoutParams(rlp);
        btn.setGravity(Gravity.CENTER);
        btn.setTextSize(17);
        btn.setTextColor(Color.argb(255, 249, 116, 58));
        btn.setBackgroundResource(0);
        btn.setOnClickListener(onClickListener);
        addView(btn);
    }

    /**
     * 设置标题内容
     */
    public TextView setTitle(CharSequence title) {
        // The title gets no id, so the returned TextView is the caller's only handle for changing
        // it later.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // Reserves 50 dp on each side; with one line and an end ellipsis, a long title is cut off
        // with an ellipsis inside that span instead of running to the bar's edges.
        rlp.setMargins(ScreenUtils.dip2px(50, context), 0, ScreenUtils.dip2px(50, context), 0);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setLayoutParams(rlp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setMaxLines(1);
        // Only this title setter fakes bold on the paint; the other two draw the title at regular
        // weight.
        titleView.getPaint().setFakeBoldText(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.black));
        addView(titleView);
        return titleView;
    }

    /**
     * color is a color resource id resolved by ContextCompat.getColor; otherwise the title is laid
     * out like setTitle, but without bold.
     */
    public TextView setTitle(CharSequence title, int color) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlp.setMargins(ScreenUtils.dip2px(50, context), 0, ScreenUtils.dip2px(50, context), 0);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setLayoutParams(rlp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(17);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, color));
        addView(titleView);
        return titleView;
    }

    /**
     * Uses the same layout as setTitle, with 16 sp text in the whiteColor resource and no bold.
     */
    public TextView setTitleWhite(CharSequence title) {
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rlp.addRule(CENTER_HORIZONTAL, RelativeLayout.TRUE);
        rlp.setMargins(ScreenUtils.dip2px(50, context), 0, ScreenUtils.dip2px(50, context), 0);
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setLayoutParams(rlp);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(16);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(ContextCompat.getColor(context, R.color.whiteColor));
        addView(titleView);
        return titleView;
    }

}
