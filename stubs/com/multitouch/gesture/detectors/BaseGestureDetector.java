/*
 * Stand-in for the multi-touch gesture detectors that the app imports as
 * com.multitouch.gesture.detectors, served by no registry. Written from the app's calls.
 */
package com.multitouch.gesture.detectors;

import android.view.MotionEvent;

/**
 * Keeps the previous event of a gesture, so that a move can be measured against it. Moves with
 * the same number of pointers as the previous event reach onMove.
 */
abstract class BaseGestureDetector {

    protected MotionEvent previous;
    protected MotionEvent current;

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && previous != null
                && previous.getPointerCount() == event.getPointerCount()) {
            current = event;
            handled = onMove();
        }
        if (previous != null) {
            previous.recycle();
            previous = null;
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            previous = MotionEvent.obtain(event);
        }
        return handled;
    }

    /**
     * Measures the move from previous to current and tells the listener.
     */
    protected abstract boolean onMove();
}
