// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which Maven Central does not serve
// (only the 2.x line, under another package). Written from this app's callers.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * The pull-down indicator's look. SmartRefreshLayout hands the drawing to the support
 * SwipeRefreshLayout spinner, which takes this header's colour: the theme's accent colour.
 */
public class WaterDropHeader {

    private final int color;

    public WaterDropHeader(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        color = a.getColor(0, Color.rgb(0x00, 0x5f, 0xff));
        a.recycle();
    }

    public int getColor() {
        return color;
    }
}
