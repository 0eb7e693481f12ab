/*
 * Draws a detection progress indicator: two thin rings with a coloured band between them, a
 * gradient-filled centre, and a small ball that orbits along the band. Geometry is recomputed from
 * the view size on every onDraw. A ValueAnimator started by startDetect rewrites currentAngle and
 * invalidates on each frame, which drives the redraws. setAlertState and resetState swap the ring,
 * ball, band and gradient colours between an alert scheme and the default one. stopDetect ends the
 * animator, and a later startDetect starts it again.
 */
package com.renvonex.ralfael.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renvonex.ralfael.R;

/**
 * 检测过程中显示的进度条
 */

public class DetectRingView extends View implements Runnable{

    /**
     * Vertical gradient for the centre fill; setAlertState and resetState replace it, and onDraw
     * reads whichever one is current.
     */
    Shader mShader;
    //大、中、小三个圆
    private float mOutRingRadius, mInRingRadius, mCenterRingRadius;
    //移动的小球半径
    private float mGlobuleRadius;
    //移动的小球所在的边线旋转的速度
    private float mCycleTime;
    //圆环所在线的半径
    private float mRingRadius;
    private float mRingWidth;
    private int mRingColor;
    private int mCenterRingColor;
    //小球
    private int mGlobuleColor;
    private Paint mPaint;
    private double currentAngle;
    private ValueAnimator animator;

    public DetectRingView(Context context) {
        this(context, null);
    }

    public DetectRingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetectRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DetectRingView, defStyleAttr, 0);
        //圆环颜色
        mRingColor = ContextCompat.getColor(getContext(),R.color.white);
        //默认中心圆颜色
        mCenterRingColor = ContextCompat.getColor(getContext(),R.color.detect_bg);

        //小球颜色
        mGlobuleColor = this.getResources().getColor(R.color.white);
        // Indices 4, 2 and 0 of the DetectRingView styleable supply ring width, ball radius and
        // cycle time; the cycle becomes the animator duration in milliseconds, 1500 by default.
        mRingWidth = array.getDimension(4,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,this.getResources().getDisplayMetrics()));
        mGlobuleRadius = array.getDimension(2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,this.getResources().getDisplayMetrics()));
        mCycleTime = array.getFloat(0, 1500);

        //渐变
        mShader = new LinearGradient(0, getResources().getDimension(R.dimen.detect_ring_view_shader_start), 0, getResources().getDimension(R.dimen.detect_ring_view_shader_end),
                ContextCompat.getColor(getContext(), R.color.detect_center_start), ContextCompat.getColor(getContext(), R.color.detect_center_end), Shader.TileMode.REPEAT);

        array.recycle();
        mPaint = new Paint();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //直接强制给出高度
        if (widthMode != MeasureSpec.EXACTLY) {
            if (widthMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(169, widthSize);
            } else {
                widthSize = 169;
            }
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            if (heightMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(widthSize, heightSize);
            } else {
                heightSize = 169;
            }
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division on the smaller side, so a 169 by 169 view gives 84; circles are centred
        // at (84, 84), which is the top-left square of a non-square view.
        float centerViewRadius = Math.min(getWidth(), getHeight()) / 2;
        // At density 1 with ring width 2 and ball radius 4: outer ring 83, inner ring 73, band 78
        // stroked 8 wide covering 74 to 82, which fills the gap between the two ring strokes.
        mOutRingRadius = centerViewRadius - mRingWidth / 2;
        mInRingRadius = centerViewRadius - mRingWidth - mGlobuleRadius * 2 - mRingWidth / 2;
        mCenterRingRadius = centerViewRadius - mRingWidth - mGlobuleRadius;
        mPaint.setStrokeWidth(mRingWidth);
        mPaint.setStyle(Paint.Style.STROKE);//设置画笔不填充
        mPaint.setAntiAlias(true);//设置抗锯齿（使曲线更平滑些）
        mPaint.setColor(mRingColor);
        mPaint.setShader(null);
        canvas.drawCircle(centerViewRadius, centerViewRadius, mOutRingRadius, mPaint);
        canvas.drawCircle(centerViewRadius, centerViewRadius, mInRingRadius, mPaint);
        mPaint.setStrokeWidth(mGlobuleRadius * 2);
        mPaint.setColor(mCenterRingColor);
        canvas.drawCircle(centerViewRadius,centerViewRadius, mCenterRingRadius, mPaint);
        //中心渐变和边界
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        mPaint.setShader(mShader);
        // Fill radius is 72 in the example, the inner edge of the inner ring stroke (73 minus half
        // of 2), so the gradient stops where that stroke begins.
        canvas.drawCircle(centerViewRadius,centerViewRadius, mInRingRadius - mRingWidth / 2, mPaint);
        // Shader is cleared so the ball is painted in the plain ball colour.
        mPaint.setShader(null);
        mPaint.setColor(mGlobuleColor);

        if (currentAngle == -1) {
            startCirMotion();
        }
        drawGlobule(canvas, centerViewRadius);
    }

    private void drawGlobule(Canvas canvas, float centerViewRadius) {
        // The ball runs on the middle of the band, 78 in the example; angle 0 is the top and it
        // grows clockwise, since x uses sine and y subtracts cosine.
        mRingRadius = (mOutRingRadius + mInRingRadius) / 2;
        float wX = (float) (mRingRadius * Math.sin(currentAngle)) + centerViewRadius;
        float wY = (float) (centerViewRadius - mRingRadius * Math.cos(currentAngle));
        canvas.drawCircle(wX, wY, mGlobuleRadius, mPaint);
    }

    private void startCirMotion() {
        if (animator == null) {
            // 180 to 540 degrees is one full turn that starts and ends at the bottom of the ring.
            animator = ValueAnimator.ofFloat(180f, 540f);
        }
        // Returns while the animator is running, so a call from startDetect or onDraw then does
        // not start the turn over.
        if (animator.isStarted()) {
            return;
        }
        animator.setDuration((long) mCycleTime).setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                Float value = (Float) animator.getAnimatedValue();
                currentAngle = value * Math.PI / 180;
                invalidate();
            }
        });
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Input 0 to 0.5 maps to 0 to 0.5 with the speed falling to zero, so the ball
                // slows to a halt at the top (360 degrees) and then speeds up back to the bottom;
                // input 0.25 gives about 0.354, roughly 307 degrees.
                if (input < 0.5) {
                    return (float) Math.sin(input * Math.PI) / 2;
                } else {
                    return 1 - (float) Math.sin(input * Math.PI) / 2;
                }
            }
        });
        animator.start();
    }

    /**
     * This and the other state setters do not invalidate; their colours show on the next onDraw,
     * which the running animator triggers each frame.
     */
    public void setRingColor(int colorId){
        mRingColor = ContextCompat.getColor(getContext(),colorId);
    }

    public void resetRingColor(){
        mRingColor = ContextCompat.getColor(getContext(),R.color.white);
    }

    public void setAlertState(){
        mGlobuleColor = ContextCompat.getColor(getContext(),R.color.detect_ring_alert);
        mRingColor = ContextCompat.getColor(getContext(),R.color.detect_ring_alert);
        mShader = new LinearGradient(0, getResources().getDimension(R.dimen.detect_ring_view_shader_start), 0, getResources().getDimension(R.dimen.detect_ring_view_shader_end),
                ContextCompat.getColor(getContext(), R.color.detect_center_alert_start), ContextCompat.getColor(getContext(), R.color.detect_center_alert_end), Shader.TileMode.REPEAT);

        mCenterRingColor = ContextCompat.getColor(getContext(), R.color.white);

    }

    public void resetState(){
        mGlobuleColor = ContextCompat.getColor(getContext(),R.color.white);
        mRingColor = ContextCompat.getColor(getContext(),R.color.white);
        mShader = new LinearGradient(0, getResources().getDimension(R.dimen.detect_ring_view_shader_start), 0, getResources().getDimension(R.dimen.detect_ring_view_shader_end),
                ContextCompat.getColor(getContext(), R.color.detect_center_start), ContextCompat.getColor(getContext(), R.color.detect_center_end), Shader.TileMode.REPEAT);
        mCenterRingColor = ContextCompat.getColor(getContext(), R.color.detect_bg);

    }

    public void startDetect(){
        startCirMotion();
    }

    public void stopDetect(){
        if (animator != null) {
            if (animator.isStarted()) {
                // After end the animator is no longer started, so the next startDetect passes the
                // isStarted check and starts it again.
                animator.end();
            }
        }
    }

    @Override
    public void run() {
    }
}
