/*
 * Stand-in for the ColorSeekBar widget (com.rtugeek.android:colorseekbar), not served in a form
 * that this support-library app can use. Written from this app's calls.
 */
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar over the seed colours, positions 0 to the maximum. The colour at a position
 * blends the two seeds around it; touches and setColorBarPosition report position and colour.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private int[] colorSeeds = {Color.BLACK, Color.WHITE};
    private int maxPosition = 100;
    private int position;
    private float barHeight;
    private float thumbHeight;
    private float barMargin;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private OnColorChangeListener listener;

    /**
     * Unlike the library, this stub reads none of the widget's own XML attributes from attrs.
     * Seeds, sizes and maximum keep the defaults below until a setter changes them.
     */
    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(2);
        thumbHeight = dp(16);
        barMargin = dp(5);
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
        invalidate();
    }

    public void setColorSeeds(int arrayResId) {
        colorSeeds = getResources().getIntArray(arrayResId);
        invalidate();
    }

    public void setColorBarPosition(int position) {
        this.position = Math.max(0, Math.min(position, maxPosition));
        invalidate();
        if (listener != null) {
            // The alpha position is always 0 here, because this stub has no alpha bar, which the
            // library can show.
            listener.onColorChangeListener(this.position, 0, getColor());
        }
    }

    public void setBarHeight(float dp) {
        barHeight = dp(dp);
        invalidate();
    }

    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        invalidate();
    }

    public void setBarMargin(float dp) {
        barMargin = dp(dp);
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The colour at the current position.
     */
    private int getColor() {
        if (colorSeeds.length == 1 || maxPosition <= 0) {
            return colorSeeds[0];
        }
        float t = position * (colorSeeds.length - 1) / (float) maxPosition;
        int i = Math.min((int) t, colorSeeds.length - 2);
        return blend(colorSeeds[i], colorSeeds[i + 1], t - i);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        layoutBar();
        paint.setShader(new LinearGradient(bar.left, 0, bar.right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(bar, barHeight / 2, barHeight / 2, paint);
        paint.setShader(null);
        float x = bar.left + bar.width() * position / Math.max(1, maxPosition);
        paint.setColor(getColor());
        canvas.drawCircle(x, bar.centerY(), thumbHeight / 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        layoutBar();
        float fraction = (event.getX() - bar.left) / Math.max(1f, bar.width());
        setColorBarPosition(Math.round(fraction * maxPosition));
        return true;
    }

    private void layoutBar() {
        float inset = barMargin + thumbHeight / 2;
        float centerY = getHeight() / 2f;
        bar.set(inset, centerY - barHeight / 2, getWidth() - inset, centerY + barHeight / 2);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static int blend(int from, int to, float t) {
        return Color.argb(
                Math.round(Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t),
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }
}
