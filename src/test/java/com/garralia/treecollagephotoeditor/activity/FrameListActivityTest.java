/*
 * Drives the launcher's grid of 20 layouts: tapping item 4 must set the static FrameGroupId and
 * FrameId that the editor reads, then start ImageEditingMain. That editor, built from the started
 * intent, must host Frag_4_3 in its FrameLayout container.
 */
package com.garralia.treecollagephotoeditor.activity;

import android.content.Intent;
import android.widget.GridView;

import com.garralia.treecollagephotoeditor.R;
import com.garralia.treecollagephotoeditor.Fragment.Frag_4_3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher shows the 20 layouts, and a tap opens the collage editor with the
 * fragment of that layout.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameListActivityTest {

    @Test
    public void tapOnALayoutOpensTheEditorWithItsFragment() {
        FrameListActivity list = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridFrames);
        assertEquals(20, grid.getAdapter().getCount());

        // Position and id are both 4 and no view is passed, so the listener has to act on the
        // position alone.
        grid.performItemClick(null, 4, 4);

        assertEquals(2, FrameListActivity.FrameGroupId);
        assertEquals(4, FrameListActivity.FrameId);
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ImageEditingMain.class.getName(), started.getComponent().getClassName());
        // Robolectric records the started intent but does not launch it, so it is replayed here
        // into a new activity.
        ImageEditingMain editor = Robolectric.buildActivity(ImageEditingMain.class, started).setup().get();
        assertTrue(editor.getFragmentManager().findFragmentById(R.id.FrameLayout) instanceof Frag_4_3);
    }
}
