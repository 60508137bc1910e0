package com.github.privoro.verticalslidecolorpicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.funnyname.R;

import static java.lang.Math.max;
import static java.lang.Math.min;

/**
 * Vertical gradient bar with rounded ends. A touch picks the color under it from a cached render
 * of the bar.
 */
public class VerticalSlideColorPicker extends View {

    private int centerX;
    private int viewHeight;
    private int viewWidth;

    private int[] colors;
    private Path path;
    private Paint fillPaint;
    private RectF bounds;
    private float radius;

    private Paint strokePaint;
    private int borderColor;
    private float borderWidth;
    private Bitmap drawingCache;
    private boolean cacheDirty = true;
    private float sliderY;
    private ColorChangeListener colorChangeListener;


    public VerticalSlideColorPicker(final Context context) {
        super(context);
        colors = getResources().getIntArray(R.array.default_colors);
        initPaints();
    }

    public VerticalSlideColorPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Only this constructor reads attributes: 0 border color (default white), 1 border width
        // (default 10), 2 color array resource. The other constructors take the default colors,
        // as the gradient in onSizeChanged needs colors set.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VerticalSlideColorPicker, 0, 0);
        try {
            borderColor = a.getColor(0, Color.WHITE);
            borderWidth = a.getDimension(1, 10);

            int colorResourceId = a.getResourceId(2, R.array.default_colors);
            colors = a.getResources().getIntArray(colorResourceId);
        } finally {
            a.recycle();
        }

        // Must run after the attributes are read so the stroke paint picks up border color and
        // width.
        initPaints();
    }

    public VerticalSlideColorPicker(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        colors = getResources().getIntArray(R.array.default_colors);
        initPaints();
    }

    private void initPaints() {
        setWillNotDraw(false);

        fillPaint = new Paint();
        fillPaint.setStyle(Style.FILL);
        fillPaint.setAntiAlias(true);
        path = new Path();

        strokePaint = new Paint();
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setColor(borderColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(borderWidth);

        // Enables the cached bitmap that onDraw captures and onTouchEvent samples; a software layer
        // keeps that capture from drawing the view again in a hardware-accelerated window.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setDrawingCacheEnabled(true);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        // Caps are centred borderWidth + radius from each end so the stroke stays inside the view.
        // For width 100 and border 10, radius is 40 and the top cap sits at y 50. The path starts
        // empty on each draw, so only the current size's shape is drawn.
        path.reset();
        path.addCircle(centerX, borderWidth + radius, radius, Path.Direction.CW);
        path.addRect(bounds, Path.Direction.CW);
        path.addCircle(centerX, viewHeight - (borderWidth + radius), radius, Path.Direction.CW);

        canvas.drawPath(path, strokePaint);
        canvas.drawPath(path, fillPaint);

        // The first pass only captures the rendered gradient so touches can sample colors from it.
        // It copies the cache that this draw fills, which has the current size and colors.
        if (cacheDirty) {
            drawingCache = Bitmap.createBitmap(getDrawingCache(true));
            cacheDirty = false;
            // Schedules a second pass that draws the slider line; the line is never drawn on the
            // capture pass.
            invalidate();
        } else {
            canvas.drawLine(bounds.left, sliderY, bounds.right, sliderY, strokePaint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Always samples the centre column, whatever x was touched.
        int x = viewWidth / 2;
        // Clamps to the straight section so getPixel stays inside the bitmap. Height 400, width
        // 100, border 10 gives 50..350, so a touch at 380 samples row 350.
        sliderY = max(bounds.top, min(event.getY(), bounds.bottom));
        // Requires onDraw to have captured the cache first; before that drawingCache is null.
        int color = drawingCache.getPixel(x, (int) sliderY);

        if (colorChangeListener != null) {
            colorChangeListener.onColorPicked(color);
        }

        invalidate();
        return true;
    }

    @Override
    protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);

        this.viewWidth = width;
        this.viewHeight = height;

        centerX = viewWidth / 2;
        // Integer division happens before subtracting: width 101 with border 10 gives 50 - 10 =
        // 40.
        radius = viewWidth / 2 - borderWidth;
        bounds = new RectF(centerX - radius, borderWidth + radius, centerX + radius, viewHeight - (borderWidth + radius));

        // The gradient spans only the straight section; CLAMP fills the caps with the end colors.
        // LinearGradient needs at least two colors.
        Shader shader = new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, null, Shader.TileMode.CLAMP);
        fillPaint.setShader(shader);
        // The next draw captures the gradient at the new size.
        cacheDirty = true;

        resetSlider();
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
        strokePaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        strokePaint.setStrokeWidth(borderWidth);
        invalidate();
    }

    public void setColors(final int[] colors) {
        this.colors = colors;
        // Once laid out, the gradient is rebuilt here, as onSizeChanged builds it only on a resize.
        if (bounds != null) {
            fillPaint.setShader(new LinearGradient(0, bounds.top, 0, bounds.bottom, colors, null, Shader.TileMode.CLAMP));
        }
        // Marks the cache dirty so the next draw recaptures it before touches sample colors.
        this.cacheDirty = true;
        invalidate();
    }

    public void resetSlider() {
        // Moves the slider to the top of the straight section and reports color 0, not a sampled
        // pixel.
        sliderY = borderWidth + radius;

        if (colorChangeListener != null) {
            colorChangeListener.onColorPicked(0);
        }

        invalidate();
    }

    public void setOnColorChangeListener(final ColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public interface ColorChangeListener {
        void onColorPicked(final int color);
    }

}
