// Stand-in for the EZVIZ camera SDK's widget RingView (com.videogo.widget), which Maven Central
// does not serve. Written from this app's callers.
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that spread out from around the talk button while a talk runs: they start at the minimum
 * radius, grow by the distance and fade out, and keep going while the view is shown.
 */
public class RingView extends View {

    private static final int RINGS = 3;
    private static final long PERIOD_MS = 1500;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minRadius;
    private float distance;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xff2f8cff);
    }

    public void setMinRadiusAndDistance(float minRadius, float distance) {
        this.minRadius = minRadius;
        this.distance = distance;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (distance <= 0) {
            return;
        }
        float phase = (SystemClock.uptimeMillis() % PERIOD_MS) / (float) PERIOD_MS;
        for (int i = 0; i < RINGS; i++) {
            float f = (i + phase) / RINGS;
            paint.setAlpha((int) (255 * (1 - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, minRadius + f * distance, paint);
        }
        postInvalidateOnAnimation();
    }
}
