/*
 * Checks, under Robolectric, the rules that gestures rest on: how PointerTracker turns a run of
 * MotionEvents into per-pointer points, deltas and two-finger vectors, how Vector2D measures
 * angles and normalizes, and how TouchClass moves and fades the main screen's icon. Touches builds
 * every event. It numbers pointer ids in order unless ids are passed in. Each tracker test feeds a
 * fresh tracker a press, then moves and lifts, in the order a real gesture would. The tracker's
 * answers depend on the events that came before, so that order matters.
 */
package com.baidu.funnyname;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the gestures rest on: PointerTracker's deltas and jitter, Vector2D's angles, and
 * TouchClass's icon.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureRulesTest {

    /**
     * Compares both components within 0.001, which is close enough for float results such as the
     * 0.6 from normalizing (3, 4).
     */
    static void assertVector(float x, float y, Vector2D v) {
        assertEquals(x, v.getX(), 0.001f);
        assertEquals(y, v.getY(), 0.001f);
    }

    @Test
    public void aPointersDeltaStartsAtZeroAndThenFollowsTheFinger() {
        PointerTracker tracker = new PointerTracker(2);
        tracker.handleMotionEvent(Touches.event(ACTION_DOWN, 10, 10));
        assertVector(0, 0, tracker.getPointerDelta(0));
        tracker.handleMotionEvent(Touches.event(ACTION_MOVE, 20, 10));
        // The first move after the press still reports a zero delta, even though the finger went
        // 10 px to the right.
        assertVector(0, 0, tracker.getPointerDelta(0));
        tracker.handleMotionEvent(Touches.event(ACTION_MOVE, 25, 13));
        // From the second move on, the delta is the step since the last move: (25, 13) less (20,
        // 10) is (5, 3).
        assertVector(5, 3, tracker.getPointerDelta(0));
        assertVector(25, 13, tracker.getCurrentPoint(0));
    }

    @Test
    public void jumpsOf64PixelsOrMoreAreIgnored() {
        PointerTracker tracker = new PointerTracker(2);
        tracker.handleMotionEvent(Touches.event(ACTION_DOWN, 10, 10));
        // A move to the same point comes first, so the jumps below are not the first move, which
        // the previous test shows reads as zero.
        tracker.handleMotionEvent(Touches.event(ACTION_MOVE, 10, 10));
        tracker.handleMotionEvent(Touches.event(ACTION_MOVE, 74, 10));
        // A step of exactly 64 px, from 10 to 74, is dropped: the point stays at (10, 10) and the
        // delta is zero.
        assertVector(10, 10, tracker.getCurrentPoint(0));
        assertVector(0, 0, tracker.getPointerDelta(0));
        tracker.handleMotionEvent(Touches.event(ACTION_MOVE, 73, 10));
        // A 63 px step, measured from the last kept point (10, 10) rather than from the dropped
        // one, is kept, so 64 is the smallest distance that is rejected.
        assertVector(63, 0, tracker.getPointerDelta(0));
    }

    @Test
    public void aLiftedPointerIsClearedAndTheFirstTwoFingerVectorStandsForThePreviousOne() {
        PointerTracker tracker = new PointerTracker(2);
        tracker.handleMotionEvent(Touches.event(ACTION_DOWN, 0, 0));
        tracker.handleMotionEvent(Touches.event(ACTION_POINTER_DOWN, 0, 0, 30, 40));
        assertEquals(2, tracker.getActivePointerCount());
        // The second finger at (30, 40) gives the vector from pointer 0 to pointer 1. With no
        // earlier two-finger event, the previous vector equals the current one instead of being
        // zero.
        assertVector(30, 40, tracker.getVectorBetween(0, 1));
        assertVector(30, 40, tracker.getPreviousVectorBetween(0, 1));
        tracker.handleMotionEvent(Touches.event(ACTION_POINTER_UP, 0, 0, 30, 40));
        assertEquals(1, tracker.getActivePointerCount());
        // The lifted pointer's slot is reset, so its delta reads zero.
        assertVector(0, 0, tracker.getPointerDelta(1));
    }

    @Test
    public void eachPointerKeepsTheSlotOfItsIdWhateverItsIndex() {
        PointerTracker tracker = new PointerTracker(3);
        tracker.handleMotionEvent(Touches.event(ACTION_DOWN, 0, 0));
        tracker.handleMotionEvent(Touches.event(ACTION_POINTER_DOWN, 0, 0, 10, 0));
        tracker.handleMotionEvent(Touches.event(ACTION_POINTER_DOWN, 0, 0, 10, 0, 20, 0));
        // Lifts the pointer at action index 0, which is id 0.
        tracker.handleMotionEvent(Touches.withIds(ACTION_POINTER_UP, 0, new int[]{0, 1, 2}, 0, 0, 10, 0, 20, 0));
        // Ids 1 and 2 are now at indexes 0 and 1; id 2 lifts.
        tracker.handleMotionEvent(Touches.withIds(ACTION_POINTER_UP, 1, new int[]{1, 2}, 10, 0, 20, 0));
        // The lift at index 1 cleared id 2, not slot 1, so id 1 stays down.
        assertTrue(tracker.isPointerDown(1));
        assertFalse(tracker.isPointerDown(2));

        tracker = new PointerTracker(3);
        tracker.handleMotionEvent(Touches.event(ACTION_DOWN, 0, 0));
        // A pointer with id 2 joins at index 1 and must land in slot 2, with its point there.
        tracker.handleMotionEvent(Touches.withIds(ACTION_POINTER_DOWN, 1, new int[]{0, 2}, 0, 0, 20, 0));
        assertTrue(tracker.isPointerDown(2));
        assertVector(20, 0, tracker.getCurrentPoint(2));
    }

    @Test
    public void angleBetweenIsTheSecondDirectionLessTheFirst() {
        // The result is the second vector's direction less the first's: π/2 − 0 here, and 0 − π/2
        // = −π/2 on the next line, so the order of the arguments sets the sign.
        assertEquals(Math.PI / 2, Vector2D.angleBetween(new Vector2D(1, 0), new Vector2D(0, 1)), 1e-6);
        assertEquals(-Math.PI / 2, Vector2D.angleBetween(new Vector2D(0, 3), new Vector2D(2, 0)), 1e-6);
        // A zero first vector counts as direction 0, so the result is just the second vector's
        // direction, π.
        assertEquals(Math.PI, Vector2D.angleBetween(new Vector2D(), new Vector2D(-1, 0)), 1e-6);
        // Normalizing a zero vector gives (0, 0), not NaN. (3, 4) has length 5 and becomes (0.6,
        // 0.8).
        assertVector(0, 0, Vector2D.normalize(new Vector2D()));
        assertVector(0.6f, 0.8f, Vector2D.normalize(new Vector2D(3, 4)));
    }

    @Test
    public void touchClassMovesAndFadesTheAppIcon() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // TouchClass is added over MainActivity in dialog_container. Idling runs anything its
        // setup posted before the icon is read.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.dialog_container, new TouchClass()).commitNow();
        NameAppTest.idle();
        ImageView icon = activity.findViewById(R.id.imageView);
        float[] start = new float[9];
        icon.getImageMatrix().getValues(start);
        // The icon's image matrix starts at scale 0.4. The translations read here are the base
        // that the moves are measured from.
        assertEquals(0.4f, start[Matrix.MSCALE_X], 0.001f);

        icon.dispatchTouchEvent(Touches.event(ACTION_DOWN, 50, 50));
        icon.dispatchTouchEvent(Touches.event(ACTION_MOVE, 40, 70));
        float[] moved = new float[9];
        icon.getImageMatrix().getValues(moved);
        // One finger moving from (50, 50) to (40, 70) shifts the image by the same (−10, +20).
        assertEquals(start[Matrix.MTRANS_X] - 10, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01f);

        icon.dispatchTouchEvent(Touches.event(ACTION_POINTER_DOWN, 40, 70, 80, 70));
        icon.dispatchTouchEvent(Touches.event(ACTION_MOVE, 40, 110, 80, 110));
        // Two fingers moving down 40 px together lower the alpha from 255 to 215, one step per
        // pixel.
        assertEquals(215, icon.getImageAlpha());
        icon.dispatchTouchEvent(Touches.event(ACTION_MOVE, 40, 30, 80, 30));
        // Moving both up 80 px would give 295 by the same rule. The alpha reads 255, so it stays
        // capped there.
        assertEquals(255, icon.getImageAlpha());
    }
}
