/*
 * Checks, under Robolectric with native graphics so drawing and pixel reads are real, the app's
 * custom widgets and helpers. The CustomFont views must carry a font other than the default.
 * VerticalSlideColorPicker is placed in a real MainActivity window and drawn before it is touched.
 * The tests then check the colours reported at points along its gradient, after a resize and after
 * a change of colours. UriPathUtils must turn content and file URIs into paths, PrefsHelper must
 * round-trip each value type, and TextStyle must survive a Bundle written to a Parcel and read
 * back.
 */
package com.baidu.funnyname;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.funnyname.CustomFont.customFont_buttton_home;
import com.baidu.funnyname.CustomFont.customText_Top;
import com.baidu.funnyname.CustomFont.customText_arraow;
import com.baidu.funnyname.CustomFont.custom_font_header;
import com.common.prefs.PrefsHelper;
import com.github.privoro.verticalslidecolorpicker.VerticalSlideColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The controls that layouts use and the helpers: the CustomFont widgets, VerticalSlideColorPicker,
 * UriPathUtils, PrefsHelper and TextStyle in a Bundle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * The application context, enough for the widgets, preferences and content resolver that need
     * no activity.
     */
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theCustomFontWidgetsTakeTheirFontsFromTheAssets() {
        TextView[] widgets = {new customFont_buttton_home(context), new customText_Top(context),
                new customText_arraow(context), new custom_font_header(context)};
        for (TextView widget : widgets) {
            // A font loaded from the assets is a separate Typeface, so it differs from the
            // default.
            assertNotEquals(Typeface.DEFAULT, widget.getTypeface());
        }
    }

    /**
     * Places the picker, made in code when attrs is null, at 100 x 400 px in MainActivity's window
     * and draws the window as the start command does.
     */
    VerticalSlideColorPicker laidOutPicker(AttributeSet attrs, final int[] picked) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        VerticalSlideColorPicker picker = attrs == null ? new VerticalSlideColorPicker(activity)
                : new VerticalSlideColorPicker(activity, attrs);
        picker.setOnColorChangeListener(new VerticalSlideColorPicker.ColorChangeListener() {
            @Override
            public void onColorPicked(int color) {
                picked[0] = color;
            }
        });
        ((ViewGroup) activity.findViewById(R.id.dialog_container)).addView(picker, new FrameLayout.LayoutParams(100, 400));
        // Idling runs the layout pass at the fixed 100 by 400 px before the window is drawn.
        NameAppTest.idle();
        drawWindow(picker);
        return picker;
    }

    static void drawWindow(View view) {
        View screen = view.getRootView();
        // A bitmap the size of the whole window, so every view, the picker included, is drawn as
        // it would be on screen.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void theColourPickerReportsTheGradientColourUnderATouch() {
        // A 10 px black border and the colour list from material_colors_bg, given as attributes
        // the way a layout would give them.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pickerBorderColor, "#ff000000")
                .addAttribute(R.attr.pickerBorderWidth, "10px")
                .addAttribute(R.attr.pickerColors, "@array/material_colors_bg")
                .build();
        int[] picked = {1};
        VerticalSlideColorPicker picker = laidOutPicker(attrs, picked);
        // picked starts at 1, so reading 0 shows the listener was called with 0 before any touch.
        assertEquals(0, picked[0]);
        picker.onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 0));
        // The top edge reports opaque white.
        assertEquals(0xFFFFFFFF, picked[0]);
        picker.onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 110));
        // y 110 lies a fifth of the way from 0xFFCDD2 (y 100) to 0xFFF9C4 (y 150).
        assertEquals(255, Color.red(picked[0]));
        // Green goes from 0xCD (205) to 0xF9 (249): 205 + 44 / 5 ≈ 214. Blue goes from 0xD2 (210)
        // to 0xC4 (196): 210 − 14 / 5 ≈ 207. A margin of 2 allows for rounding.
        assertEquals(214, Color.green(picked[0]), 2);
        assertEquals(207, Color.blue(picked[0]), 2);
        picker.onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 399));
        // The last row, y 399, reports opaque black.
        assertEquals(0xFF000000, picked[0]);

        laidOutPicker(Robolectric.buildAttributeSet().build(), picked)
                .onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 90, 0));
        assertEquals(255, Color.red(picked[0]));
        // With no colours given, the top of the default gradient is red, with at most a trace of
        // green.
        assertTrue(Color.green(picked[0]) < 10 && Color.blue(picked[0]) == 0);
    }

    @Test
    public void theColourPickerRedrawsAtItsNewSizeAndInItsNewColours() {
        int[] picked = {1};
        VerticalSlideColorPicker picker = laidOutPicker(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.pickerBorderWidth, "10px").build(), picked);
        // Narrowing to 50 px lays the picker out again, and its own drawing below shows the new
        // width took effect.
        picker.setLayoutParams(new FrameLayout.LayoutParams(50, 400));
        NameAppTest.idle();
        Bitmap drawn = Bitmap.createBitmap(50, 400, Bitmap.Config.ARGB_8888);
        picker.draw(new Canvas(drawn));
        // The straight section now spans x 10 to 40, with a 5 px border half outside it.
        assertEquals(0, drawn.getPixel(48, 200));
        // At 50 px wide, y 100 lies past yellow (y 95) on the way to green.
        picker.onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 25, 100));
        // Full green, with red already falling, places the touch past yellow.
        assertEquals(255, Color.green(picked[0]));
        assertTrue(Color.red(picked[0]) < 250);

        // With both ends blue, every point of the gradient is blue. The window is drawn again
        // before the touch, as after the first layout.
        picker.setColors(new int[]{Color.BLUE, Color.BLUE});
        drawWindow(picker);
        picker.onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 25, 200));
        assertEquals(Color.BLUE, picked[0]);

        // The code-only constructor gives the same red top as an empty attribute set.
        laidOutPicker(null, picked).onTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 0));
        assertEquals(255, Color.red(picked[0]));
        assertTrue(Color.green(picked[0]) < 10 && Color.blue(picked[0]) == 0);
    }

    @Test
    public void aContentUrisPathIsItsDataColumn() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // insertImage stores the bitmap through the content resolver and returns its content URI
        // as a string.
        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), picture, "t", null));
        String path = UriPathUtils.getPathFromContentUri(context, uri);
        // Reading the data column directly and through a CursorLoader must give the same path.
        assertEquals(path, UriPathUtils.getPathFromCursorLoader(context, uri));
        // A file URI's path is returned as it stands.
        assertEquals("/sdcard/picked.png", UriPathUtils.getPathFromDocumentUri(context, Uri.parse("file:///sdcard/picked.png")));
    }

    @Test
    public void prefsKeepEachTypeAndOtherObjectsAsText() {
        Object[] values = {"Tom", 7, 1.5f, 9L, true};
        // String, Integer, Float, Long and Boolean values each come back equal when read with a
        // default of the same type.
        for (Object value : values) {
            PrefsHelper.putValue(context, "key", value);
            assertEquals(value, PrefsHelper.getValue(context, "key", value));
        }
        // Any other object is stored as its toString text, here [1, 2], which comes back with a
        // String default.
        PrefsHelper.putValue(context, "list", Arrays.asList(1, 2));
        assertEquals("[1, 2]", PrefsHelper.getValue(context, "list", ""));
        // With a null default, the same key gives null, not the text.
        assertNull(PrefsHelper.getValue(context, "list", null));
    }

    @Test
    public void aTextStyleTravelsInABundle() {
        TextStyle style = new TextStyle();
        style.name = "Semi.otf";
        style.letterColors.add(0xFF112233);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", style);
        Parcel parcel = Parcel.obtain();
        // Writing the bundle to a Parcel and reading it back serializes the style, so the fields
        // checked below are copies, not the same object.
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle resolve the app's classes as it unparcels.
        Bundle copy = parcel.readBundle(getClass().getClassLoader());
        TextStyle read = (TextStyle) copy.getSerializable("data");
        assertEquals("Semi.otf", read.name);
        // Lists compare element by element, so the one colour must come back equal.
        assertEquals(style.letterColors, read.letterColors);
    }
}
