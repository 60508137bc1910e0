package com.baidu.funnyname;

import android.os.SystemClock;
import android.view.MotionEvent;

/**
 * Builds touch events with one or more pointers, ids 0, 1, ... in order.
 */
public final class Touches {

    private Touches() {
    }

    /**
     * xy holds x and y of each pointer in turn. A pointer action is for the last pointer.
     */
    public static MotionEvent event(int action, float... xy) {
        int[] ids = new int[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = i;
        }
        return withIds(action, ids.length - 1, ids, xy);
    }

    /**
     * As event, with the pointers' ids in ids; a pointer action is for the pointer at actionIndex.
     */
    public static MotionEvent withIds(int action, int actionIndex, int[] ids, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = ids[i];
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            action |= actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
