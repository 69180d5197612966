/*
 * Drives a StickerView and a CustomStckerTextView inside a FrameLayout with synthetic touch events
 * and checks the results. Each test reads the sticker's behaviour from two places: the callbacks
 * it reports through its OperationListener, and whether it takes a touch. A drag, for example, is
 * checked by probing which points the sticker takes afterwards. Touches go to the collage, so
 * FrameLayout decides which child gets each event, as it would on a device. Positions are derived
 * from the laid-out collage size stored in setUp.
 */
package com.garralia.treecollagephotoeditor.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.garralia.treecollagephotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StickerTouchTest {
    /**
     * Records listener callbacks in the order they fire, so one string comparison checks both
     * which callbacks ran and their sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;
    private FrameLayout collage;
    private StickerView sticker;
    // The sticker is centred, its side half the shorter side of the view.
    private float centreX, centreY, half;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        collage = new FrameLayout(activity);
        activity.setContentView(collage);
        sticker = new StickerView(activity);
        sticker.setImageResource(R.drawable.sticker_rotate);
        // A callback that reports a view other than this sticker is recorded as "edit other" or
        // "top other", so a wrong target fails the string comparison.
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                calls.add("delete");
            }

            @Override
            public void onEdit(StickerView stickerView) {
                calls.add(stickerView == sticker ? "edit" : "edit other");
            }

            @Override
            public void onTop(StickerView stickerView) {
                calls.add(stickerView == sticker ? "top" : "top other");
            }
        });
        collage.addView(sticker, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Running the queued main-looper work performs layout. Before it, getWidth and getHeight
        // are 0, and centre and half would all be 0.
        shadowOf(Looper.getMainLooper()).idle();
        centreX = collage.getWidth() / 2f;
        centreY = collage.getHeight() / 2f;
        // For example, a 480 by 800 collage gives centreX 240, centreY 400 and half 120, so the
        // sticker spans 120 to 360 across and 280 to 520 down.
        half = Math.min(collage.getWidth(), collage.getHeight()) / 4f;
    }

    /**
     * Builds a single-pointer event with matching down and event times and no meta state. It
     * returns whether the view consumed the event, then recycles the event back to the MotionEvent
     * pool.
     */
    private boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean taken = view.dispatchTouchEvent(event);
        event.recycle();
        return taken;
    }

    @Test
    public void deleteHandleCallsOnDeleteClick() {
        sticker.setInEdit(true);
        // The top-left corner of the sticker is where the delete handle is expected.
        touch(collage, MotionEvent.ACTION_DOWN, centreX - half, centreY - half);
        assertEquals("[delete]", calls.toString());
    }

    @Test
    public void touchOnStickerNotInEditCallsOnEditAndOnTop() {
        // With edit mode off, a down on the sticker must be consumed, and it must report onEdit
        // before onTop.
        assertTrue(touch(collage, MotionEvent.ACTION_DOWN, centreX, centreY));
        assertEquals("[edit, top]", calls.toString());
    }

    @Test
    public void touchOutsideReachesTheCollageBelow() {
        final boolean[] clicked = {false};
        collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clicked[0] = true;
            }
        });
        sticker.setInEdit(true);
        // Point (5, 5) lies outside the sticker, so the sticker must decline the event and let the
        // collage handle the down and up as a click of its own.
        touch(collage, MotionEvent.ACTION_DOWN, 5, 5);
        touch(collage, MotionEvent.ACTION_UP, 5, 5);
        // The collage's click is delivered through the main looper, so queued work is run before
        // asserting.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(clicked[0]);
        assertEquals("[]", calls.toString());
    }

    @Test
    public void dragMovesTheSticker() {
        sticker.setInEdit(true);
        touch(collage, MotionEvent.ACTION_DOWN, centreX, centreY);
        // Dragging right by half moves the box from centreX - half..centreX + half to
        // centreX..centreX + 2 * half. With the numbers above, that is 120..360 becoming 240..480.
        touch(collage, MotionEvent.ACTION_MOVE, centreX + half, centreY);
        touch(collage, MotionEvent.ACTION_UP, centreX + half, centreY);
        // centreX - half / 2 (180 in the example) was inside the old box but is outside the new
        // one, so no view may take it.
        assertFalse(touch(collage, MotionEvent.ACTION_DOWN, centreX - half / 2, centreY));
        // centreX + half * 1.5f (420 in the example) is only inside the box after the move.
        assertTrue(touch(collage, MotionEvent.ACTION_DOWN, centreX + half * 1.5f, centreY));
    }

    @Test
    public void cornerHandleScalesTheSticker() {
        sticker.setInEdit(true);
        // The bottom-right corner is the handle that is expected to scale the sticker.
        touch(collage, MotionEvent.ACTION_DOWN, centreX + half, centreY + half);
        touch(collage, MotionEvent.ACTION_MOVE, centreX + half * 1.8f, centreY + half * 1.8f);
        touch(collage, MotionEvent.ACTION_UP, centreX + half * 1.8f, centreY + half * 1.8f);
        // This point on the centre line is half beyond the original right edge, so taking it shows
        // the box grew.
        assertTrue(touch(collage, MotionEvent.ACTION_DOWN, centreX + half * 1.5f, centreY));
    }

    @Test
    public void textStickerWithoutBitmapDrawsNothingAndTakesNoTouch() {
        CustomStckerTextView text = new CustomStckerTextView(activity);
        // The bitmap is cleared before layout and drawing, covering the empty case.
        text.setBitmap(null);
        collage.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        text.setInEdit(true);
        // Drawing onto an off-screen bitmap of the collage's size must complete without throwing.
        text.draw(new Canvas(Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888)));
        assertFalse(text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, centreX, centreY, 0)));
    }
}
