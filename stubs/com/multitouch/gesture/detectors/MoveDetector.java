/*
 * Stand-in for the multi-touch gesture detectors that the app imports as
 * com.multitouch.gesture.detectors, served by no registry. Written from the app's calls.
 */
package com.multitouch.gesture.detectors;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Fingers moving: getFocusDelta is the move of their mean point since the last event.
 */
public class MoveDetector extends BaseGestureDetector {

    public static class SimpleMoveListener {
        public boolean onMove(MoveDetector detector) {
            return false;
        }
    }

    private final SimpleMoveListener listener;
    private final PointF focusDelta = new PointF();

    public MoveDetector(Context context, SimpleMoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onMove() {
        PointF before = focus(previous);
        PointF now = focus(current);
        focusDelta.set(now.x - before.x, now.y - before.y);
        return listener.onMove(this);
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    private static PointF focus(MotionEvent event) {
        float x = 0;
        float y = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        return new PointF(x / event.getPointerCount(), y / event.getPointerCount());
    }
}
