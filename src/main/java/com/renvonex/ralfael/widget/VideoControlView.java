/*
 * Pan-tilt direction pad drawn as a translucent disc with four arrows. Touch-down picks a
 * direction from the touch position relative to the centre. Lifting or cancelling sends STOP.
 * press() ignores repeats, so the listener sees each change only once. The pressed direction also
 * decides which arrow onDraw highlights.
 */
package com.renvonex.ralfael.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 云台方向盘：按住上下左右四个区域时回调对应方向，松手回调 STOP。
 */
public class VideoControlView extends View {

    public enum DirectionEnum {
        UP, DOWN, LEFT, RIGHT, STOP
    }

    public interface ClickResultListener {
        void result(DirectionEnum direction);
    }

    private ClickResultListener mListener;
    /**
     * Starts at STOP, so a first touch in the centre dead zone sends nothing.
     */
    private DirectionEnum mPressed = DirectionEnum.STOP;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mArrow = new Path();

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDirectionListener(ClickResultListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN picks a direction. Moves are consumed but ignored, so sliding into
        // another sector keeps the first direction until release.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                press(directionAt(event.getX(), event.getY()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                press(DirectionEnum.STOP);
                return true;
            default:
                return true;
        }
    }

    private void press(DirectionEnum direction) {
        // Repeated values are dropped; for example, lifting after a dead-zone touch sends no
        // second STOP.
        if (direction == mPressed) {
            return;
        }
        mPressed = direction;
        invalidate();
        if (mListener != null) {
            mListener.result(direction);
        }
    }

    /**
     * 以中心为原点按对角线分成四块，中心圆内不算方向
     */
    private DirectionEnum directionAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        // The dead-zone radius is a sixth of the shorter side. In a 300×300 view that is 50 px, so
        // a touch at (170, 160), with dx 20 and dy 10, gives STOP.
        float inner = Math.min(getWidth(), getHeight()) / 6f;
        if (dx * dx + dy * dy < inner * inner) {
            return DirectionEnum.STOP;
        }
        // Comparing |dx| with |dy| splits the pad along its diagonals, and ties go vertical.
        // Screen y grows downward, so dx 80, dy -60 gives RIGHT and dx 60, dy -80 gives UP.
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? DirectionEnum.RIGHT : DirectionEnum.LEFT;
        }
        return dy > 0 ? DirectionEnum.DOWN : DirectionEnum.UP;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The disc fills the shorter dimension. Each arrow centre sits at 70% of the radius from
        // the middle, with a size of a fifth of the radius.
        float radius = Math.min(cx, cy);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x66000000);
        canvas.drawCircle(cx, cy, radius, mPaint);
        float size = radius / 5f;
        drawArrow(canvas, DirectionEnum.UP, cx, cy - radius * 0.7f, 0, -size);
        drawArrow(canvas, DirectionEnum.DOWN, cx, cy + radius * 0.7f, 0, size);
        drawArrow(canvas, DirectionEnum.LEFT, cx - radius * 0.7f, cy, -size, 0);
        drawArrow(canvas, DirectionEnum.RIGHT, cx + radius * 0.7f, cy, size, 0);
    }

    //(x, y) 为箭头中心，(ux, uy) 指向箭头尖
    private void drawArrow(Canvas canvas, DirectionEnum direction, float x, float y, float ux, float uy) {
        // The paint is shared by all arrows, so the colour is set for each one: the pressed
        // direction gets the highlight colour and the others are white.
        mPaint.setColor(mPressed == direction ? 0xFF2FA7F5 : Color.WHITE);
        mArrow.reset();
        // The tip is at centre plus u, and the base corners are at centre minus u, plus or minus
        // the perpendicular (-uy, ux). For UP with u = (0, -s), the tip is (x, y-s) and the
        // corners are (x+s, y+s) and (x-s, y+s).
        mArrow.moveTo(x + ux, y + uy);
        mArrow.lineTo(x - ux - uy, y - uy + ux);
        mArrow.lineTo(x - ux + uy, y - uy - ux);
        mArrow.close();
        canvas.drawPath(mArrow, mPaint);
    }
}
