/*
 * Stand-in for the multi-touch gesture detectors that the app imports as
 * com.multitouch.gesture.detectors, served by no registry. Written from the app's calls.
 */
package com.multitouch.gesture.detectors;

import android.content.Context;

/**
 * Two fingers moving up or down together: getFadeDelta is the change in alpha units, one a pixel
 * of their mean vertical move, upwards making it more opaque.
 */
public class FadeDetector extends BaseGestureDetector {

    public static class SimpleFadeListener {
        public boolean onFade(FadeDetector detector) {
            return false;
        }
    }

    private final SimpleFadeListener listener;
    private int fadeDelta;

    public FadeDetector(Context context, SimpleFadeListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean onMove() {
        if (current.getPointerCount() != 2) {
            return false;
        }
        float dy0 = current.getY(0) - previous.getY(0);
        float dy1 = current.getY(1) - previous.getY(1);
        if (dy0 == 0 || dy1 == 0 || (dy0 > 0) != (dy1 > 0)) {
            return false;
        }
        fadeDelta = Math.round(-(dy0 + dy1) / 2);
        return listener.onFade(this);
    }

    public int getFadeDelta() {
        return fadeDelta;
    }
}
