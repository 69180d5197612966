/*
 * Keeps one sticker bitmap and a Matrix that maps it into view coordinates. onDraw paints through
 * that matrix and onTouchEvent changes it, using corners() and the inverse matrix for hit tests. A
 * touch down picks a mode (delete, rotate by the corner handle, or drag), and later moves apply
 * that mode until the finger lifts. The listener is called without a null check, so it must be set
 * before a touch lands on the sticker.
 */
package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.garralia.treecollagephotoeditor.R;

/**
 * A sticker laid over the collage: a bitmap that is moved by dragging it, scaled and rotated by
 * its corner handle and removed by its delete handle. The view itself fills its parent; touches
 * that miss the sticker and its handles are not taken, so the views below still get them.
 * Subclasses only give the picture and name their own listener type.
 */
public abstract class CustomTextView<T extends CustomTextView<T>> extends View {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE = 2;

    private Bitmap bitmap;
    /**
     * Transform from bitmap to view; placeInCentre resets it, and touch moves change it.
     */
    private final Matrix matrix = new Matrix();
    private final Bitmap deleteBitmap;
    private final Bitmap rotateBitmap;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The border is drawn, and both handles are drawn and hit-tested, only while this is true.
     */
    private boolean isInEdit;
    private int mode = MODE_NONE;
    /**
     * Position of the previous event, stored after every handled event, so each move applies only
     * the step since the last one.
     */
    private float lastX, lastY;
    private Listener<T> operationListener;

    public CustomTextView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
    }

    public void setOperationListener(Listener<T> operationListener) {
        this.operationListener = operationListener;
    }

    /** A null bitmap shows nothing and takes no touches. */
    protected void setStickerBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placeInCentre();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the sticker only on the first layout, coming from 0 x 0; a later resize keeps
        // the user's placement.
        if (oldw == 0 && oldh == 0) {
            placeInCentre();
        }
    }

    /** Centres the sticker, its longer side half the view's shorter side. */
    private void placeInCentre() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // A 1000 x 800 view and a 200 x 100 bitmap give scale 800 / 2 / 200 = 2, so the sticker is
        // 400 x 200 and is moved to (300, 300).
        float scale = Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        // setScale replaces the whole matrix, so any earlier drag, scale or turn is dropped.
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
    }

    /** The sticker's corners in view coordinates: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        // Mapping the four corners rather than a rectangle keeps them correct once the sticker is
        // turned and no longer axis-aligned.
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private boolean onHandle(Bitmap handle, float hx, float hy, float x, float y) {
        // The hit area is a box the size of the handle bitmap, centred on the corner, which is
        // where onDraw draws the handle.
        return Math.abs(x - hx) <= handle.getWidth() / 2f && Math.abs(y - hy) <= handle.getHeight() / 2f;
    }

    private boolean onSticker(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        // Mapping the touch back into bitmap space makes the test exact for a turned sticker.
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (isInEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last edge, at i = 6, back to corner 0 and closes the
                // outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            // The delete handle sits on the top-left corner and the rotate handle on the
            // bottom-right, c[4] and c[5]; onTouchEvent tests these same corners.
            canvas.drawBitmap(deleteBitmap, c[0] - deleteBitmap.getWidth() / 2f, c[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(rotateBitmap, c[4] - rotateBitmap.getWidth() / 2f, c[5] - rotateBitmap.getHeight() / 2f, null);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // With no bitmap no gesture is taken, so touches go on to the views below.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Delete is tested before rotate and drag, so a touch on the delete handle starts
                // no gesture, and it returns before lastX and lastY are stored.
                if (isInEdit && onHandle(deleteBitmap, c[0], c[1], x, y)) {
                    operationListener.onDeleteClick();
                    return true;
                }
                if (isInEdit && onHandle(rotateBitmap, c[4], c[5], x, y)) {
                    mode = MODE_ROTATE;
                } else if (onSticker(x, y)) {
                    mode = MODE_DRAG;
                    if (!isInEdit) {
                        // onEdit is reported only when a sticker not yet in edit is touched; onTop
                        // is reported for every accepted down, whether on a handle or on the body.
                        operationListener.onEdit((T) this);
                    }
                } else {
                    // Returning false on ACTION_DOWN refuses the whole gesture, so none of its
                    // later events reach this view.
                    return false;
                }
                operationListener.onTop((T) this);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_ROTATE) {
                    // Scales by the change of the handle's distance from the sticker's centre and
                    // turns by the change of its angle around it.
                    float[] m = corners();
                    // The centre is the midpoint of the diagonal from top-left to bottom-right,
                    // which stays true at any rotation.
                    float cx = (m[0] + m[4]) / 2;
                    float cy = (m[1] + m[5]) / 2;
                    double lastDistance = Math.hypot(lastX - cx, lastY - cy);
                    // If the previous point sat exactly on the centre, the ratio would divide by
                    // zero, so that step is skipped.
                    if (lastDistance > 0) {
                        // Moving the handle from 100 px to 150 px away from the centre gives scale
                        // 1.5; the change in angle is then applied as a turn about the same point.
                        float scale = (float) (Math.hypot(x - cx, y - cy) / lastDistance);
                        float degrees = (float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
                        matrix.postScale(scale, scale, cx, cy);
                        matrix.postRotate(degrees, cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the gesture; later moves change nothing until the next down picks a mode.
                mode = MODE_NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    public interface Listener<T> {
        void onDeleteClick();

        void onEdit(T sticker);

        void onTop(T sticker);
    }
}
