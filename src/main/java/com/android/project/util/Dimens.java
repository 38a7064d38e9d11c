/*
 * Converts dp to pixels using the context's display density: dpToPx gives the exact value, and
 * dpToPxInt rounds it, so 3 dp at density 2.75 gives 8.25, then 8.
 */
package com.android.project.util;

import android.content.Context;

/**
 * dp to pixels for a context's display.
 */
public class Dimens {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPxInt(Context context, float dp) {
        return (int) (dpToPx(context, dp) + 0.5f);
    }
}
