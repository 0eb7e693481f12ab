// Stand-in for the EZVIZ camera SDK's widget CustomTouchListener (com.videogo.widget), which Maven
// Central does not serve. Written from this app's callers.
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Touch handling of the live-view surface, on the framework's gesture detectors. A tap calls
 * onSingleClick, a double tap onDoubleClick. A pinch zooms the picture between 1 and the maximum
 * scale of setSacaleRect, about the fingers' centre: onZoom gets the scale, and onZoomChange the
 * view's rect and the zoomed picture's rect. A one-finger drag moves a zoomed picture (onZoomChange
 * again); at scale 1 it is a drag in a direction (0 left, 1 right, 2 up, 3 down), handed to onDrag
 * with the slide since the finger went down when canDrag allows it. onEnd closes a drag or pinch.
 */
public abstract class CustomTouchListener implements View.OnTouchListener {

    private final CustomRect oRect = new CustomRect();
    private final CustomRect curRect = new CustomRect();
    private float maxScale = 1;
    private float scale = 1;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float downX;
    private float downY;
    private boolean moved;
    private int dragDirection = -1;

    public abstract boolean canZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onDoubleClick(MotionEvent e);

    public abstract void onSingleClick();

    public abstract void onZoom(float scale);

    public abstract void onDrag(int direction, float xSlide, float ySlide);

    public abstract void onEnd(int dragDirection);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    /** The largest scale and the view's rect; the picture goes back to scale 1. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        oRect.set(left, top, right, bottom);
        curRect.set(oRect);
        scale = 1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new Gestures());
            scaleDetector = new ScaleGestureDetector(v.getContext(), new Scales());
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            moved = false;
            dragDirection = -1;
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moved) {
            onEnd(dragDirection);
        }
        return true;
    }

    /** Moves the zoomed picture's rect, keeping the view's rect covered. */
    private void placePicture(float left, float top) {
        float width = oRect.width() * scale;
        float height = oRect.height() * scale;
        left = Math.min(oRect.left, Math.max(left, oRect.right - width));
        top = Math.min(oRect.top, Math.max(top, oRect.bottom - height));
        curRect.set(left, top, left + width, top + height);
    }

    private class Gestures extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onSingleClick();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleClick(e);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            moved = true;
            if (scale > 1) {
                placePicture(curRect.left - distanceX, curRect.top - distanceY);
                onZoomChange(scale, oRect, curRect);
                return true;
            }
            float xSlide = e2.getX() - downX;
            float ySlide = e2.getY() - downY;
            int direction = Math.abs(xSlide) > Math.abs(ySlide) ? (xSlide < 0 ? 0 : 1) : (ySlide < 0 ? 2 : 3);
            if (canDrag(direction)) {
                dragDirection = direction;
                onDrag(direction, xSlide, ySlide);
            }
            return true;
        }
    }

    private class Scales extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float next = Math.max(1, Math.min(maxScale, scale * detector.getScaleFactor()));
            if (!canZoom(next)) {
                return true;
            }
            moved = true;
            // The picture point under the fingers' centre stays there.
            float fx = detector.getFocusX();
            float fy = detector.getFocusY();
            float ratio = next / scale;
            scale = next;
            placePicture(fx - (fx - curRect.left) * ratio, fy - (fy - curRect.top) * ratio);
            onZoom(scale);
            onZoomChange(scale, oRect, curRect);
            return true;
        }
    }
}
