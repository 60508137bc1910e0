/*
 * Stand-in for the multi-touch gesture detectors that the app imports as
 * com.multitouch.gesture.detectors, served by no registry. Written from the app's calls.
 */
package com.multitouch.gesture.detectors;

import android.content.Context;

/**
 * Two fingers turning: getRotationDelta is the turn of the line between them since the last
 * event, in degrees, the previous angle less the current one.
 */
public class RotationDetector extends BaseGestureDetector {

    public static class SimpleRotationListener {
        public boolean onRotation(RotationDetector detector) {
            return false;
        }
    }

    private final SimpleRotationListener listener;
    private float rotationDelta;

    public RotationDetector(Context context, SimpleRotationListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onMove() {
        if (current.getPointerCount() < 2) {
            return false;
        }
        double before = Math.atan2(previous.getY(1) - previous.getY(0), previous.getX(1) - previous.getX(0));
        double now = Math.atan2(current.getY(1) - current.getY(0), current.getX(1) - current.getX(0));
        rotationDelta = (float) Math.toDegrees(before - now);
        return listener.onRotation(this);
    }

    public float getRotationDelta() {
        return rotationDelta;
    }
}
