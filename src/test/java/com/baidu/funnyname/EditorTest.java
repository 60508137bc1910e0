package com.baidu.funnyname;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.funnyname.Fragment.ChangeRotateSelcetedNameFragment;
import com.baidu.funnyname.Fragment.SetBackgroundFragment;
import com.baidu.funnyname.Fragment.SetTextColorFragment;
import com.baidu.funnyname.Fragment.TextFontStyleDialogFragment;
import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.baidu.funnyname.NameAppTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's jobs: gestures, the font dialog, text colour, random colours and the background.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    static final int GREEN = 0xFF4CAF50;

    MainActivity activity;
    ChangeRotateSelcetedNameFragment editor;

    @Before
    public void openEditor() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor = NameAppTest.openEditor(activity, "Tom Lee", 0);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    Fragment panel() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.dialog_container);
    }

    void clickInPanel(int id) {
        panel().getView().findViewById(id).performClick();
        idle();
    }

    View sandbox() {
        return ((FrameLayout) activity.findViewById(R.id.relroot1)).getChildAt(0);
    }

    Bitmap preview() {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgView)).getDrawable()).getBitmap();
    }

    static boolean contains(Bitmap bitmap, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (bitmap.getPixel(x, y) == color) {
                    return true;
                }
            }
        }
        return false;
    }

    float savedPositionX() {
        return activity.getSharedPreferences("font_angle_scaling", 0).getFloat("posX", Float.NaN);
    }

    @Test
    public void theFirstDrawCentresTheNameInTheCanvas() {
        View sandbox = sandbox();
        assertTrue(sandbox.getWidth() > 0);
        sandbox.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(sandbox.getWidth() / 2, savedPositionX(), 0.01f);
        assertEquals(sandbox.getHeight() / 2, activity.getSharedPreferences("font_angle_scaling", 0).getFloat("posY", 0), 0.01f);
    }

    @Test
    public void oneFingerDragsTheNameAndATouchClosesAnOpenPanel() {
        View sandbox = sandbox();
        sandbox.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        float before = savedPositionX();
        editor.fontRecycler.setVisibility(View.VISIBLE);
        editor.bottomLayout.setVisibility(View.GONE);

        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 50));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 60, 50));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 70, 60));
        sandbox.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));

        assertEquals(before + 10, savedPositionX(), 0.01f);
        assertEquals(View.GONE, editor.fontRecycler.getVisibility());
        assertEquals(View.VISIBLE, editor.bottomLayout.getVisibility());
    }

    @Test
    public void twoFingersScaleTheNameByTheirSpreadAndTurnItWithTheirLine() {
        View sandbox = sandbox();
        SharedPreferences prefs = activity.getSharedPreferences("font_angle_scaling", 0);
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 100, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        sandbox.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(1.5f, prefs.getFloat("scale", 0), 0.001f);
        assertEquals(0f, prefs.getFloat("angle", 1), 0.001f);

        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_POINTER_UP, 100, 100, 250, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_UP, 100, 100));

        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 100, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 150, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 100, 100, 150, 100));
        sandbox.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 100, 100, 135.355f, 135.355f));
        sandbox.draw(new android.graphics.Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
        assertEquals(Math.PI / 4, prefs.getFloat("angle", 0), 0.001f);
        assertEquals(1.5f, prefs.getFloat("scale", 0), 0.001f);
    }

    @Test
    public void thePreviewImageMovesTurnsAndFades() {
        ImageView image = activity.findViewById(R.id.imgView);
        float[] start = new float[9];
        image.getImageMatrix().getValues(start);

        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 50, 50));
        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 60, 55));
        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_UP, 60, 55));
        float[] moved = new float[9];
        image.getImageMatrix().getValues(moved);
        assertEquals(start[Matrix.MTRANS_X] + 10, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(start[Matrix.MTRANS_Y] + 5, moved[Matrix.MTRANS_Y], 0.01f);

        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 140, 100));
        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 100, 130, 140, 130));
        assertEquals(225, image.getImageAlpha());

        image.dispatchTouchEvent(Touches.event(MotionEvent.ACTION_MOVE, 120, 110, 120, 150));
        float[] turned = new float[9];
        image.getImageMatrix().getValues(turned);
        assertEquals(0f, turned[Matrix.MSCALE_X], 0.01f);
        assertTrue(turned[Matrix.MSKEW_X] != 0);
    }

    @Test
    public void theFontDialogAsksForAFontThenAppliesTheCheckedOne() {
        click(R.id.img_fontPicker);
        assertTrue(panel() instanceof TextFontStyleDialogFragment);
        clickInPanel(R.id.btn_apply);
        assertEquals("Please select atleast one font", ShadowToast.getTextOfLatestToast());

        View before = sandbox();
        RecyclerView fonts = panel().getView().findViewById(R.id.rec_dialog);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        clickInPanel(R.id.btn_apply);

        assertNull(panel());
        assertTrue(AppState.useSelectedFont);
        assertEquals("Maple3Cartoon.otf", AppState.selectedFont);
        assertNotSame(before, sandbox());
        assertEquals(widthIn("Maple3Cartoon.otf", 65), preview().getWidth());
    }

    @Test
    public void cancelClosesTheFontDialogAndEnablesTheButtons() {
        click(R.id.img_fontPicker);
        editor.backButton.setClickable(false);
        clickInPanel(R.id.btn_cancle);
        assertNull(panel());
        assertTrue(editor.backButton.isClickable());
    }

    /** The width that the editor gives the name's bitmap in the font and size. */
    int widthIn(String font, int size) {
        Paint paint = new Paint();
        paint.setTypeface(Typeface.createFromAsset(activity.getAssets(), "fonts/" + font));
        paint.setTextSize(size);
        return (int) (paint.measureText(editor.text) + 100);
    }

    @Test
    public void randomColoursUseTheFontChosenInTheDialog() {
        click(R.id.img_random);
        assertEquals(widthIn("small_letter6.ttf", 65), preview().getWidth());

        click(R.id.img_fontPicker);
        RecyclerView fonts = panel().getView().findViewById(R.id.rec_dialog);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        clickInPanel(R.id.btn_apply);
        click(R.id.img_random);
        assertEquals(widthIn("Maple3Cartoon.otf", 65), preview().getWidth());
        assertTrue(widthIn("Maple3Cartoon.otf", 65) != widthIn("small_letter6.ttf", 65));
    }

    void pickTextColour(int position) {
        click(R.id.img_setTxtClr);
        assertTrue(panel() instanceof SetTextColorFragment);
        ((ColorSeekBar) panel().getView().findViewById(R.id.colorPickerText)).setColorBarPosition(position);
    }

    @Test
    public void aTextColourIsAppliedAndCancelBringsBackTheLastOne() {
        pickTextColour(50);
        clickInPanel(R.id.btn_apply);
        assertNull(panel());
        assertTrue(contains(preview(), GREEN));

        pickTextColour(0);
        clickInPanel(R.id.btn_cancle);
        assertTrue(contains(preview(), GREEN));
        assertFalse(contains(preview(), Color.BLACK));
    }

    FrameLayout canvas() {
        return activity.findViewById(R.id.relroot1);
    }

    void pickBackgroundColour(int position) {
        click(R.id.img_setBaclgroundClr);
        assertTrue(panel() instanceof SetBackgroundFragment);
        clickInPanel(R.id.rel_setColor);
        assertEquals(View.VISIBLE, panel().getView().findViewById(R.id.rel_setBackgroundClr).getVisibility());
        ((ColorSeekBar) panel().getView().findViewById(R.id.colorPickerBackground)).setColorBarPosition(position);
    }

    @Test
    public void aBackgroundColourIsAppliedAndCancelKeepsTheLastOne() {
        pickBackgroundColour(50);
        clickInPanel(R.id.btn_apply_setBackgroundClr);
        assertEquals(0xFFC8E6C9, ((ColorDrawable) canvas().getBackground()).getColor());

        pickBackgroundColour(100);
        clickInPanel(R.id.btn_cancle_setBackgroundClr);
        assertNull(panel());
        assertEquals(0xFFC8E6C9, ((ColorDrawable) canvas().getBackground()).getColor());
    }

    /** Half red, half blue. */
    static Bitmap twoColours() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                bitmap.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
            }
        }
        return bitmap;
    }

    static void assertBlurred(Bitmap bitmap) {
        int middle = bitmap.getPixel(20, 20);
        int edge = bitmap.getPixel(0, 20);
        assertTrue(Color.red(middle) > 40 && Color.blue(middle) > 40);
        assertTrue(Color.red(edge) > 250 && Color.blue(edge) < 10);
    }

    @Test
    public void aCameraPictureIsCroppedAndItsBlurBecomesTheBackground() {
        click(R.id.img_setBaclgroundClr);
        clickInPanel(R.id.rel_camera);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", twoColours()));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertBlurred(((BitmapDrawable) canvas().getBackground()).getBitmap());

        canvas().setBackground(null);
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", twoColours()));
        assertBlurred(((BitmapDrawable) canvas().getBackground()).getBitmap());
    }

    @Test
    public void aGalleryPictureGoesToTheCropThroughTheFileProvider() throws Exception {
        File picture = new File(Environment.getExternalStorageDirectory(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            twoColours().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(R.id.img_setBaclgroundClr);
        clickInPanel(R.id.rel_gallery);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("content://com.baidu.funnyname.fileprovider/external/picked.png", crop.getDataString());
    }
}
