/*
 * A plain TextView subclass with only the two-argument constructor used for XML inflation, so it
 * can be declared in layouts.
 */
package com.renvonex.ralfael.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 播放加载进度文字（如 "35%"），由播放页设置文字与 tag
 */
public class LoadingTextView extends TextView {

    public LoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
