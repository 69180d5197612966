package com.garralia.treecollagephotoeditor.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * A strip of adapter items that scrolls sideways and reports a tapped item's position to its
 * OnItemClickListener.
 */
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports the tapped item at once. Gallery would first start an animation that scrolls the
     * item to the centre, and that animation never ends under a test clock that does not move.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int position = pointToPosition((int) e.getX(), (int) e.getY());
        if (position >= 0) {
            performItemClick(getChildAt(position - getFirstVisiblePosition()), position, getItemIdAtPosition(position));
        }
        return true;
    }
}
