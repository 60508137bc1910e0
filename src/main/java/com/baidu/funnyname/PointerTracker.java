/*
 * Tracks touch pointers by id, keeping each one's current and previous position so callers can
 * read per-pointer movement and the vector between two pointers. Every touch event must go through
 * handleMotionEvent first; the getters then read the arrays it updated. A null slot means that
 * pointer is up, which is how isPointerDown and getActivePointerCount tell which pointers are
 * active. Pointer ids index the arrays directly, so they must be below pointerCount.
 */
package com.baidu.funnyname;

import android.view.MotionEvent;

public class PointerTracker {

    private final int       pointerCount;
    /**
     * Both arrays are indexed by pointer id, not by the event's pointer index.
     */
    private final Vector2D[] currentPoints;
    private final Vector2D[] previousPoints;

    public PointerTracker(int pointerCount) {
        this.pointerCount = pointerCount;
        currentPoints = new Vector2D[pointerCount];
        previousPoints = new Vector2D[pointerCount];
    }

    public boolean isPointerDown(int pointerId) {
        return currentPoints[pointerId] != null;
    }

    public int getActivePointerCount() {
        int count = 0;
        for (Vector2D point : currentPoints) {
            if (point != null)
                count++;
        }
        return count;
    }

    /**
     * Subtracts the previous point from the current one. When there is no previous point yet, it
     * subtracts the current point from itself, giving zero. For example, previous (10,10) and
     * current (13,6) give (3,-4).
     */
    public Vector2D getPointerDelta(int pointerId) {
        if (isPointerDown(pointerId)) {
            Vector2D p = previousPoints[pointerId] != null ? previousPoints[pointerId] : currentPoints[pointerId];
            return Vector2D.subtract(currentPoints[pointerId], p);
        } else {
            return new Vector2D();
        }
    }

    /**
     * Returns b minus a, the vector pointing from a to b.
     */
    private static Vector2D differenceOf(Vector2D a, Vector2D b) {
        if (a == null || b == null)
            throw new RuntimeException("can't do this on nulls");

        return Vector2D.subtract(b, a);
    }

    /**
     * Returns the stored instance itself, so changing it changes the tracker's state.
     */
    public Vector2D getCurrentPoint(int pointerId) {
        if (currentPoints[pointerId] != null)
            return currentPoints[pointerId];

        return new Vector2D();
    }

    public Vector2D getPreviousPoint(int pointerId) {
        if (previousPoints[pointerId] != null)
            return previousPoints[pointerId];

        return new Vector2D();
    }

    public Vector2D getVectorBetween(int pointerId0, int pointerId1) {
        return differenceOf(currentPoints[pointerId0], currentPoints[pointerId1]);
    }

    /**
     * If either previous point is missing, it falls back to the current vector, so a caller
     * comparing the two sees a ratio of 1 and no rotation.
     */
    public Vector2D getPreviousVectorBetween(int pointerId0, int pointerId1) {
        if (previousPoints[pointerId0] != null && previousPoints[pointerId1] != null)
            return differenceOf(previousPoints[pointerId0], previousPoints[pointerId1]);

        // If the previous points are null just return the current vector
        return differenceOf(currentPoints[pointerId0], currentPoints[pointerId1]);
    }

    public void handleMotionEvent(MotionEvent motionEvent) {
        // Masks off the pointer-index bits so that secondary pointer actions compare equal to the
        // base action codes.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;

        if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP) {
            // Shifting out the action bits gives the index of the pointer that went up; for
            // ACTION_UP this is 0.
            int pointerIndex = motionEvent.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
            int pointerId = motionEvent.getPointerId(pointerIndex);
            currentPoints[pointerId] = previousPoints[pointerId] = null;
        } else {
            // Slots whose pointer is not in the event are cleared.
            for (int i = 0; i < pointerCount; ++i) {
                if (i < motionEvent.getPointerCount()) {
                    int id = motionEvent.getPointerId(i);
                    Vector2D point = new Vector2D(motionEvent.getX(i), motionEvent.getY(i));

                    // On the first sighting only current is stored, so the delta stays zero until
                    // the next move.
                    if (currentPoints[id] == null) {
                        currentPoints[id] = point;
                    } else {
                        // Previous takes the old current position. On the first move it is instead
                        // created from the new point, so that event also yields a zero delta.
                        if (previousPoints[id] != null) {
                            previousPoints[id].set(currentPoints[id]);
                        } else {
                            previousPoints[id] = new Vector2D(point);
                        }

                        // Try to fight jitter: ignore jumps of 64 pixels or more
                        Vector2D d = Vector2D.subtract(currentPoints[id], point);
                        // A move from (0,0) to (40,50) has length about 64.03, so it is ignored
                        // and current stays put.
                        if (d.length() < 64) {
                            currentPoints[id].set(point);
                        }
                    }
                } else if (motionEvent.findPointerIndex(i) < 0) {
                    // Reached when the slot index is past the event's pointer count and no pointer
                    // with that id is present, so the slot is cleared.
                    currentPoints[i] = previousPoints[i] = null;
                }
            }
        }
    }

}
