/*
 * Converts dp to whole pixels, rounding to nearest: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.prilatec.plugin.a;

import android.content.Context;

/**
 * dp to px.
 */
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
