/*
 * Justifies a view's text to its full width by putting no-break spaces and thin spaces between
 * characters. setTextStr registers a pre-draw listener that stays registered and runs before each
 * draw: it strips any padding spaces it finds, measures the bare characters and spreads the
 * leftover width evenly over the gaps between them. Because the listener calls setText itself,
 * later passes re-read its own padded text, and the early returns leave that padding alone when
 * the leftover gap is too small to spread again.
 */
package com.android.project.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 调整TextView的两端对齐
 */
public class AlignTextView extends TextView {
    //中文空格
    public static final String firstKG = "\u00a0";
    //英文空格
    public static final String secondKG = "\u2009";


    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public void setTextStr(){
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                try {
                    //少于2个不做处理
                    if (getText().length() < 2) return true;

                    //控件宽度
                    int width = getWidth();

                    Paint textPaint = getPaint();

                    float firstKGWidth = textPaint.measureText(firstKG, 0, 1);
                    float secondKGWidth = textPaint.measureText(secondKG, 0, 1);
                    // Extra pixels a no-break space adds over a thin space, truncated to int; it
                    // can be 0, which the division further down guards against.
                    int firstGSize = (int) (firstKGWidth - secondKGWidth);

                    int length = getText().length();

                    StringBuilder sb1 = new StringBuilder();
                    StringBuilder sb2 = new StringBuilder();
                    StringBuilder sb3 = new StringBuilder();

                    // Counts each kind of padding space and collects the other characters in
                    // order, so padding from an earlier pass can be measured and removed.
                    for (int i = 0; i < length; i++) {
                        //中文空格
                        if (getText().charAt(i) == firstKG.charAt(0)) {
                            sb1.append(getText().charAt(i));
                            //英文空格
                        } else if (getText().charAt(i) == secondKG.charAt(0)) {
                            sb2.append(getText().charAt(i));
                            //字符
                        } else {
                            sb3.append(getText().charAt(i));
                        }
                    }

                    float allWidth = (sb1.length() * firstKGWidth)
                            + (sb2.length() * secondKGWidth)
                            + textPaint.measureText(sb3.toString(), 0
                            , sb3.length());

                    if (allWidth > width) {
                        //如果所有字符加空格超出控件宽度，去掉空格
                        setText(sb3.toString());
                    } else if (allWidth != width) {
                        //所有字符+空格宽度没满充满父控件
                        int sb3Length = sb3.length();
                        //剩余宽度足够在字符之间加空格时才处理，首尾字符外侧不加空格
                        if ((width - allWidth) > (sb3Length - 1) * firstGSize) {
                            // With no thin spaces yet, padding is redone only if the gap exceeds
                            // one thin space per gap; otherwise the text is left as is.
                            if (sb2.length() == 0) {
                                if ((width - allWidth) > (sb3Length - 1) * secondKGWidth) {
                                    //去掉空格，下面重新分配
                                    setText(sb3.toString());
                                } else {
                                    return true;
                                }
                            } else {
                                //去掉空格，下面重新分配
                                setText(sb3.toString());
                            }
                        } else {
                            return true;
                        }
                    } else {
                        return true;
                    }

                    // getText now returns the stripped characters, since every path reaching here
                    // called setText with sb3.
                    int length2 = getText().length();

                    int lastWidth = width - (int) textPaint.measureText(getText().toString(), 0
                            , getText().length());
                    //如果小于0说明，文字以及超过控件宽度
                    if (lastWidth < 0) return true;
                    // Whole pixels of padding per gap; a single remaining character makes the
                    // divisor zero and the catch below ends the pass. With a 4 px thin space, a 5
                    // px no-break space and d = 27: firstDZ = 6 thin spaces, remainder 3, and 3 /
                    // 1 = 3 of them become no-break spaces, giving 3 * 5 + 3 * 4 = 27.
                    int d = lastWidth / (length2 - 1);
                    int firstDZ = d / (int) secondKGWidth;
                    int secondDZ = d % (int) secondKGWidth;
                    int firstGs = firstGSize == 0 ? 0 : secondDZ / firstGSize;
                    int secondGs;
                    if (firstDZ > firstGs) {
                        secondGs = firstDZ - firstGs;
                        firstDZ = firstGs;
                    } else {
                        secondGs = 0;
                    }

                    StringBuilder sb = new StringBuilder();
                    // Padding follows every character but the last, so none is added before the
                    // first or after the last character.
                    for (int i = 0; i < length2; i++) {
                        sb.append(getText().charAt(i));
                        if (i == length2 - 1) break;
                        for (int j = 0; j < firstDZ; j++) {
                            sb.append(firstKG);
                        }
                        for (int j = 0; j < secondGs; j++) {
                            sb.append(secondKG);
                        }
                    }
                    setText(sb.toString());

                } catch (Exception e) {
                    // measuring failed: leave the text as it is
                }
                return true;
            }
        });

    }
}
