/*
 * Draws a bitmap that the user drags with one finger and scales and rotates with two, saving its
 * angle, scale and position in the "font_angle_scaling" preferences on every draw so a new view
 * starts from them. onTouch feeds events to a PointerTracker, applies its deltas to position,
 * scale and angle, closes the owning fragment's font list or color picker in favor of its bottom
 * layout, then invalidates. onDraw rebuilds the matrix from those values. On the first draw,
 * AppState.needsInitialPosition chooses between centering in the view and the saved position.
 */
package com.baidu.funnyname;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.funnyname.Fragment.ChangeRotateSelcetedNameFragment;

public class SandboxView extends View implements View.OnTouchListener {

    private boolean                     initialized;
    private Bitmap                      bitmap;
    private Matrix                      matrix   = new Matrix();
    private Vector2D                    position = new Vector2D();
    private float                       scale    = 1f;
    /**
     * Kept in radians; onDraw converts to degrees for the matrix.
     */
    private float                       angle    = 0f;
    private int                         bitmapWidth;
    private int                         bitmapHeight;
    /**
     * Two slots, so only pointer ids 0 and 1 are tracked.
     */
    private PointerTracker              pointerTracker             = new PointerTracker(2);
    private Vector2D                    currentPoint0              = null;
    private Vector2D                    currentPoint1              = null;
    private Vector2D                    previousPoint0             = null;
    private Vector2D                    previousPoint1             = null;
    SharedPreferences                   prefs;
    SharedPreferences.Editor            prefsEditor;
    ChangeRotateSelcetedNameFragment    fragment;
    /**
     * Saved position loaded in the constructor and applied on the first draw, unless the view is
     * being centered instead.
     */
    private float                       positionX;
    private float                       positionY;

    public SandboxView(ChangeRotateSelcetedNameFragment fragment, Bitmap bitmap) {
        // The fragment must already be attached, since its activity is the view's context.
        super(fragment.getActivity());

        this.fragment = fragment;
        this.bitmap = bitmap;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        prefs = getContext().getApplicationContext().getSharedPreferences("font_angle_scaling",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        angle = prefs.getFloat("angle", 0f);
        scale = prefs.getFloat("scale", 1f);
        // The fallbacks use integer halves of the bitmap size, for example 101 wide gives 50.
        positionX = prefs.getFloat("posX", bitmapWidth / 2);
        positionY = prefs.getFloat("posY", bitmapHeight / 2);
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        prefs = getContext().getApplicationContext().getSharedPreferences("font_angle_scaling",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Done on the first draw because the view's width and height are only known after layout.
        if (!initialized) {
            int w = getWidth();
            int h = getHeight();

            if (AppState.needsInitialPosition) {
                position.set(-bitmapWidth / 2f, -bitmapHeight / 2f);
                // The second set, inside the log call, overwrites the first, so the bitmap's
                // center lands on the view's center (integer halves of w and h).
                Log.e("pos intialize1",""+position.set(w / 2, h / 2));
                // Cleared so that later views restore the saved position instead.
                AppState.needsInitialPosition = false;
            } else {
                position.set(positionX, positionY);
            }

            Log.e("pos intialize",""+position.getX()+","+position.getY());
            initialized = true;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        //Reset the transformation
        matrix.reset();
        //Apply the transformations to the bitmap
        matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f);
        matrix.postRotate(toDegrees(angle));
        matrix.postScale(scale, scale);
        matrix.postTranslate(position.getX(), position.getY());

        Log.e("posX",""+position.getX());

        Log.e("posY",""+position.getY());

        // Saved on every draw; apply writes asynchronously.
        prefsEditor.putFloat("angle",angle);
        prefsEditor.putFloat("scale",scale);
        prefsEditor.putFloat("posX",position.getX());
        prefsEditor.putFloat("posY",position.getY());
        prefsEditor.putBoolean("isInitialized",initialized);
        prefsEditor.apply();
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reset points to null.
        currentPoint0 = null;
        // These hold tracker references for the current event only, so they are reset each time.
        currentPoint1 = null;
        previousPoint0 = null;
        previousPoint1 = null;
        try {
            pointerTracker.handleMotionEvent(event);
            // Any touch closes an open font list or color picker and brings back the bottom
            // layout.
            if (fragment.fontRecycler.getVisibility() == View.VISIBLE) {
                fragment.fontRecycler.setVisibility(View.GONE);
                fragment.bottomLayout.setVisibility(View.VISIBLE);
            } else if(fragment.colorPickerLayout.getVisibility() == View.VISIBLE){
                fragment.colorPickerLayout.setVisibility(View.GONE);
                fragment.bottomLayout.setVisibility(View.VISIBLE);
            }
            if (pointerTracker.getActivePointerCount() == 1) {
                currentPoint0 = pointerTracker.getCurrentPoint(0);
                previousPoint0 = pointerTracker.getPreviousPoint(0);
                // A one-finger drag moves the center by the pointer delta.
                position.add(pointerTracker.getPointerDelta(0));
            } else if (pointerTracker.getActivePointerCount() == 2) {
                currentPoint0 = pointerTracker.getCurrentPoint(0);
                previousPoint0 = pointerTracker.getPreviousPoint(0);
                currentPoint1 = pointerTracker.getCurrentPoint(1);
                previousPoint1 = pointerTracker.getPreviousPoint(1);

                Vector2D vectorCurrent = pointerTracker.getVectorBetween(0, 1);
                Vector2D vectorPrevious = pointerTracker.getPreviousVectorBetween(0, 1);
                float currentLength = vectorCurrent.length();
                float previousLength = vectorPrevious.length();
                // Scale follows the ratio of finger distances: going from 100 to 120 multiplies it
                // by 1.2. The check skips division by zero when the fingers coincide.
                if (previousLength != 0) {
                    scale *= currentLength / previousLength;
                }
                // angleBetween returns previous minus current direction, so subtracting it adds
                // the fingers' rotation.
                angle -= Vector2D.angleBetween(vectorCurrent, vectorPrevious);
            }
            invalidate();
        } catch (Throwable throwable) {}
        return true;
    }

    private static float toDegrees(float radians) {
        // For example, π/2 radians gives 90.
        return (float) (radians * 180.0 / Math.PI);
    }
}
