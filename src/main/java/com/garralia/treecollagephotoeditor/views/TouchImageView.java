package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A photo slot whose picture is zoomed with two fingers and moved with one, always covering the
 * slot. The zoom is drawn on top of the layout's own scale type. A touch that neither moves nor
 * pinches stays a tap or a long press for the click and long click listeners.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix zoomMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final int touchSlop;
    private float zoom = 1f;
    private float downX, downY, lastX, lastY;
    private boolean moving;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                zoomMatrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                keepInSlot();
                return true;
            }
        });
    }

    /** Moves the zoomed picture back so that it leaves no part of the slot uncovered. */
    private void keepInSlot() {
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        zoomMatrix.mapRect(rect);
        zoomMatrix.postTranslate(rect.left > 0 ? -rect.left : Math.max(0, getWidth() - rect.right),
                rect.top > 0 ? -rect.top : Math.max(0, getHeight() - rect.bottom));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.concat(zoomMatrix);
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // The focus is the mean of the fingers that stay down, so adding or lifting a finger
        // does not make the picture jump.
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (action != MotionEvent.ACTION_POINTER_UP || i != event.getActionIndex()) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
            moving = false;
        } else if (!moving && (action == MotionEvent.ACTION_POINTER_DOWN
                || (action == MotionEvent.ACTION_MOVE && Math.hypot(x - downX, y - downY) > touchSlop))) {
            // A moving or pinching touch is no tap: the pending click and long click are dropped.
            moving = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (moving && action == MotionEvent.ACTION_MOVE) {
            zoomMatrix.postTranslate(x - lastX, y - lastY);
            keepInSlot();
            invalidate();
        }
        lastX = x;
        lastY = y;
        if (!moving) {
            super.onTouchEvent(event);
        }
        return true;
    }
}
