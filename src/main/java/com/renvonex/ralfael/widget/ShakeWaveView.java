/*
 * Draws a fixed centre circle and an expanding ripple ring around it, redrawn every 250 ms because
 * onDraw schedules its own next frame. spreadRadius holds the ripple radii. startMove seeds one at
 * fromRadius, and each frame grows it by distance until it reaches maxRadius, after which a fresh
 * ring at fromRadius replaces it. stopMove clears the list, so only the centre circle remains.
 */
package com.renvonex.ralfael.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvonex.ralfael.R;

import java.util.ArrayList;
import java.util.List;

public class ShakeWaveView extends View {
    private float centerX;
    private float centerY;
    private int radius;
    private int maxRadius;
    private int delayMilliseconds = 250;
    private int fromRadius;
    private int distance;
    private float center_width;
    private float spread_width;
    private Paint centerPaint;
    private Paint spreadPaint;

    private List<Integer> spreadRadius = new ArrayList<>();

    public ShakeWaveView(Context context) {
        this(context, null);
    }

    public ShakeWaveView(Context context,@Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShakeWaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        // Radii and step are read with getInt, so they are pixel counts rather than dimension
        // units; the defaults are centre 168, max 200, start 192 and step 4.
        radius = array.getInt(4, 168);
        maxRadius = array.getInt(7, 200);
        fromRadius = array.getInt(8, 192);
        int centerColor = array.getColor(0, ContextCompat.getColor(context, R.color.ralfael_basic));
        int spreadColor = array.getColor(6, ContextCompat.getColor(context, R.color.ralfael_basic));
        distance = array.getInt(3, 4);
        center_width = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        spread_width = array.getDimension(1, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        //通过TypedArray获取的资源，最后一定要调用回收方法
        array.recycle();
        //实例化，并设置各属性
        centerPaint = new Paint();
        centerPaint.setStrokeWidth(center_width);
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        spreadPaint = new Paint();
        spreadPaint.setStrokeWidth(spread_width);
        spreadPaint.setStyle(Paint.Style.STROKE);
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: a width of 401 puts the centre at 200.
        centerX = w/2;
        centerY = h/2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < spreadRadius.size(); i++) {
            int tempRadius = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, tempRadius, spreadPaint);
            // A ring at or past maxRadius is still drawn but no longer grows.
            if (tempRadius < maxRadius) {
                spreadRadius.set(i, tempRadius + distance);
            }
        }
        // With the defaults a ring runs 192, 196, 200; on the frame it reaches 200 a new 192 is
        // appended and the oldest entry is removed below, leaving one ring again.
        if (spreadRadius.size() > 0 && spreadRadius.get(spreadRadius.size() - 1) >= maxRadius) {
            spreadRadius.add(fromRadius);
        }
        if (spreadRadius.size() >= 2) {
            spreadRadius.remove(0);
        }
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        // Schedules the next frame on every draw, so redraws continue after stopMove too, drawing
        // only the centre circle.
        postInvalidateDelayed(delayMilliseconds);
    }
    /**
     * 开始波纹动画
     */
    public void startMove() {
        spreadRadius.add(fromRadius);
    }

    /**
     * 停止波纹动画
     */
    public void stopMove() {
        spreadRadius.clear();
    }
}
