/*
 * Builds a SpannableString from the text with two ClickableSpans, one per link, that report 0 or 1
 * to a single listener. It then sets the string on the TextView with LinkMovementMethod so the
 * spans receive taps.
 */
package com.android.project.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.project.R;

/**
 * Text with two tappable links in it.
 */
public class TextViewUtil {

    public interface CallBackListener {
        /**
         * @param flag 0 for the first link, 1 for the second
         */
        void callBack(int flag);
    }

    /**
     * Shows text in the TextView with link1 and link2 (their first places in text) tappable.
     */
    public static void callService(Context context, String text, String link1, String link2, TextView textView,
                                   CallBackListener listener) throws Exception {
        SpannableString spannable = new SpannableString(text);
        int color = ContextCompat.getColor(context, R.color.color_0A8DF2);
        // indexOf finds only the first occurrence. A link absent from the text gives -1, which
        // setSpan rejects with an exception, so both links must occur in the text.
        setLink(spannable, text.indexOf(link1), link1.length(), color, 0, listener);
        setLink(spannable, text.indexOf(link2), link2.length(), color, 1, listener);
        textView.setText(spannable);
        // Without this movement method the ClickableSpans are drawn but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void setLink(SpannableString spannable, int start, int length, final int color, final int flag,
                                final CallBackListener listener) {
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.callBack(flag);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                // Links get the given colour with no underline.
                ds.setUnderlineText(false);
            }
        }, start, start + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
