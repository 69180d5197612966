/*
 * Checks that HorizontalListView turns a short touch on an item into an item click reporting that
 * item's adapter position. It uses a strip of three frame thumbnails inside a plain Activity.
 */
package com.garralia.treecollagephotoeditor.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.adapter.framelist_FirstAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

    @Test
    public void tapReportsTheTappedPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalListView strip = new HorizontalListView(activity);
        strip.setAdapter(new framelist_FirstAdapter(activity, new ArrayList<>(Arrays.asList(
                R.drawable.frame_3_1, R.drawable.frame_3_2, R.drawable.frame_4_1))));
        // A one-element array lets the anonymous listener write the position back to the test.
        final int[] tapped = {-1};
        strip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                tapped[0] = position;
            }
        });
        activity.setContentView(strip);
        // Idling lets the strip lay out its children before any of them is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Child indexes count from the first visible item, so adapter position 1 is child 1 minus
        // that position. With item 0 first, that is child 1.
        View item = strip.getChildAt(1 - strip.getFirstVisiblePosition());
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the item's centre, 50 ms apart, form a tap rather than a scroll or a
        // long press.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, tapped[0]);
    }
}
