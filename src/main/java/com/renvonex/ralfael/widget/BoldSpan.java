package com.renvonex.ralfael.widget;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * Span used as setSpan(Object what, int start, int end, int flags) revise the common style of
 * Spannable start and end displayed bold.
 */
public class BoldSpan extends StyleSpan {
    public BoldSpan(int style) {
        super(style);
    }

    /**
     * Fake bold is forced in both the draw and measure states, so the measured width matches the
     * drawn, thickened text whatever style was passed.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);

    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setFakeBoldText(true);
        super.updateMeasureState(p);
    }
}
