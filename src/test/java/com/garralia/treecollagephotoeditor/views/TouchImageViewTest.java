/*
 * Checks that a TouchImageView still delivers the standard click and long-click callbacks from
 * View. Each gesture presses the view's centre. A short press followed by release must yield only
 * a click. A press held past the long-press timeout must yield only a long click.
 */
package com.garralia.treecollagephotoeditor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {
    /**
     * Records the callbacks in firing order; the long-click listener returns true, which consumes
     * the long press.
     */
    private final List<String> calls = new ArrayList<>();
    private TouchImageView slot;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slot = new TouchImageView(activity);
        slot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calls.add("click");
            }
        });
        slot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                calls.add("long click");
                return true;
            }
        });
        activity.setContentView(slot);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Events of one gesture share the same downTime so the view treats the down and up as a single
     * press. The event time is always the current time.
     */
    private void touch(int action, long downTime) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action,
                slot.getWidth() / 2f, slot.getHeight() / 2f, 0);
        slot.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapClicks() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down);
        touch(MotionEvent.ACTION_UP, down);
        // Queued main-looper work runs here, so the click has been delivered before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[click]", calls.toString());
    }

    @Test
    public void longPressLongClicks() {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, down);
        // Advancing the looper past the long-press timeout lets the pending long-press check run
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        touch(MotionEvent.ACTION_UP, down);
        shadowOf(Looper.getMainLooper()).idle();
        // The up after a consumed long press must not add a click.
        assertEquals("[long click]", calls.toString());
    }
}
