// Stand-in for WheelView (com.contrarywind), which Maven Central does not serve.
// Written from this app's callers.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * A vertical wheel of the adapter's items, centred, with the current one in the middle row. Dragging
 * turns it one row per item height and stops at either end; on release the listener gets the new
 * index if it changed. setCurrentItem and setAdapter do not call the listener.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private String label;
    private int colorCenter = 0xff2a2a2a;
    private int colorOut = 0xffa8a8a8;
    private float itemHeight;
    private float offset;
    private float lastY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        offset = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Accepted for the callers, which all turn it off: the wheel stops at either end. */
    public void setCyclic(boolean cyclic) {
    }

    /** Text shown after the middle row's item, e.g. a unit. */
    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    /** Accepted for the callers, which all centre the items, as this wheel does. */
    public void setGravity(int gravity) {
    }

    /** Text size in dp; a row is twice as high. */
    public void setTextSize(float size) {
        paint.setTextSize(size * getResources().getDisplayMetrics().density);
        itemHeight = paint.getTextSize() * 2;
        requestLayout();
        invalidate();
    }

    public void setTextColorCenter(int color) {
        colorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        colorOut = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ROWS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        float x = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        int half = VISIBLE_ROWS / 2 + 1;
        for (int row = -half; row <= half; row++) {
            int index = indexAt(currentItem + row, count);
            if (index < 0) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (row == 0 && label != null) {
                text += label;
            }
            paint.setColor(row == 0 ? colorCenter : colorOut);
            // Rows are drawn flat and evenly spaced, with no divider lines. The library's
            // WheelView draws the rows bent as on a turning cylinder and draws dividers around the
            // middle row.
            canvas.drawText(text, x, centerY + row * itemHeight + offset + baseline, paint);
        }
    }

    /** The adapter index shown at a row; -1 when nothing is there. */
    private int indexAt(int index, int count) {
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Dragging down brings earlier items into the middle row, up brings later ones.
                while (offset > itemHeight / 2 && turn(-1, count)) {
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && turn(1, count)) {
                    offset += itemHeight;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the wheel drops any part-row offset and stays on the row it has
                // reached. The library's WheelView instead flings on with inertia and then settles
                // with a smooth scroll.
                offset = 0;
                invalidate();
                if (currentItem != downItem && listener != null) {
                    listener.onItemSelected(currentItem);
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the current item one step; at either end it stays put. */
    private boolean turn(int step, int count) {
        int next = indexAt(currentItem + step, count);
        if (next < 0) {
            offset = 0;
            return false;
        }
        currentItem = next;
        return true;
    }
}
