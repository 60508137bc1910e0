/*
 * Fragment whose ImageView the user scales, rotates, moves and fades with multitouch gestures.
 * initViews measures the app_icon drawable to size the image, centers it on the display at 0.4
 * scale, and creates four gesture detectors. onTouch passes every event to all four. Their
 * listeners only change the shared scale, rotation, translation and alpha fields, after which
 * onTouch rebuilds the matrix from those fields and applies it together with the alpha.
 */
package com.baidu.funnyname;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.multitouch.gesture.detectors.FadeDetector;
import com.multitouch.gesture.detectors.MoveDetector;
import com.multitouch.gesture.detectors.RotationDetector;

public class TouchClass extends Fragment implements View.OnTouchListener {

    private ScaleGestureDetector scaleDetector;
    private RotationDetector rotateDetector;
    private MoveDetector moveDetector;
    private FadeDetector alphaDetector;

    private Matrix matrix = new Matrix();
    /**
     * Starting scale; the scale listener keeps it between 0.1 and 10.
     */
    private float scale = 0.4f;
    /**
     * In degrees, as passed to postRotate.
     */
    private float rotation = 0.0f;
    /**
     * Screen point where the image's center is placed.
     */
    private float translateX = 0.0f;
    private float translateY = 0.0f;
    /**
     * Kept within 0 to 255 by the fade listener.
     */
    private int alpha = 255;

    private int imageWidth;
    private int imageHeight;
    ImageView                   imageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.img_zoom,container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        imageView = view.findViewById(R.id.imageView);
        imageView.setOnTouchListener(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Starts the image center at the display center.
        translateX = display.getWidth() / 2f;
        translateY = display.getHeight() / 2f;

        Drawable imageDrawable = getResources().getDrawable(R.drawable.app_icon);
        imageHeight = imageDrawable.getIntrinsicHeight();
        imageWidth = imageDrawable.getIntrinsicWidth();

        // Half the scaled size: a 100 px icon at 0.4 gives 20, so the top-left corner sits 20 px
        // up and left of the center.
        float pivotPointX = (scale * imageWidth) / 2;
        float pivotPointY = (scale * imageHeight) / 2;
        matrix.postScale(scale, scale);
        matrix.postTranslate(translateX - pivotPointX, translateY - pivotPointY);
        imageView.setImageMatrix(matrix);

        scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleGestureListener());
        rotateDetector = new RotationDetector(getActivity(), new RotateGestureListener());
        moveDetector = new MoveDetector(getActivity(), new MoveGestureListener());
        alphaDetector = new FadeDetector(getActivity(), new AlphaGestureListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every detector sees each event before the matrix below is rebuilt, so their listener
        // updates take effect on this same event.
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        alphaDetector.onTouchEvent(event);

        float scaledImageCenterX = (imageWidth * scale) / 2;
        float scaledImageCenterY = (imageHeight * scale) / 2;

        matrix.reset();
        matrix.postScale(scale, scale);
        // Rotates about the scaled image's center before translating, so the image spins in place.
        matrix.postRotate(rotation, scaledImageCenterX, scaledImageCenterY);
        // Offsetting by the half size puts the image center exactly at translateX, translateY.
        matrix.postTranslate(translateX - scaledImageCenterX, translateY - scaledImageCenterY);

        ImageView view = (ImageView) v;
        view.setImageMatrix(matrix);
        view.setAlpha(alpha);

        return true;
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            scale *= mScaleFactor;
            // For example, scale 9 times factor 1.5 is 13.5, which clamps to 10.
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    private class RotateGestureListener extends RotationDetector.SimpleRotationListener {
        @Override
        public boolean onRotation(RotationDetector detector) {
            // Accumulates the negated detector delta on each rotation callback.
            rotation -= detector.getRotationDelta();
            return true;
        }
    }

    private class MoveGestureListener extends MoveDetector.SimpleMoveListener {
        @Override
        public boolean onMove(MoveDetector detector) {
            PointF delta = detector.getFocusDelta();
            // The gesture's focus movement shifts the image center by the same amount.
            translateX += delta.x;
            translateY += delta.y;
            return true;
        }
    }

    private class AlphaGestureListener extends FadeDetector.SimpleFadeListener {
        @Override
        public boolean onFade(FadeDetector detector) {
            alpha += detector.getFadeDelta();
            // For example, 250 plus a delta of 20 clamps to 255.
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            return true;
        }
    }

}
