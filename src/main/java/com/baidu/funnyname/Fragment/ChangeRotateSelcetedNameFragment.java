/*
 * Builds an editable preview of a name in which each character is drawn in its own horizontal slot
 * with its own colour, and lets the user restyle it, move it, recolour or replace the background,
 * and share the result. The name, the font list and a TextStyle holding a font and per-letter
 * colours arrive as fragment arguments. initViews splits the trimmed name into charList and
 * renders the first bitmap. Each restyle path (refreshText, changeFont, applyColorFont) draws a
 * fresh bitmap from charList, wraps it in a new SandboxView and swaps it in as rootFrame's only
 * child. Touch gestures on previewImage feed four detectors, whose listeners update shared scale,
 * angle, translation and alpha fields that onTouch turns into an image matrix, while background
 * images pass through request codes 0 (pick), 2 (camera) and 1 (crop) and end up blurred behind
 * rootFrame.
 */
package com.baidu.funnyname.Fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.funnyname.AppState;
import com.baidu.funnyname.R;
import com.baidu.funnyname.SandboxView;
import com.baidu.funnyname.TextStyle;
import com.baidu.funnyname.UriPathUtils;
import com.multitouch.gesture.detectors.FadeDetector;
import com.multitouch.gesture.detectors.MoveDetector;
import com.multitouch.gesture.detectors.RotationDetector;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.web.device.FileUriHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

/**
 * Acts as previewImage's touch listener; the gesture fields below are shared between onTouch and
 * the four listener inner classes.
 */
public class ChangeRotateSelcetedNameFragment extends Fragment implements View.OnTouchListener {
    public String text;
    /**
     * Per-letter colours indexed like charList; createTextBitmap and createFontBitmap read entry i
     * for character i, so the list needs at least as many entries as the trimmed name has
     * characters.
     */
    public ArrayList<Integer> colorList;
    private ScaleGestureDetector scaleDetector;
    /**
     * Reused matrix: initViews seeds it, and onTouch resets and rebuilds it on every event.
     */
    private Matrix transform = new Matrix();
    ImageView previewImage;
    /**
     * Characters of the trimmed name, in order; every bitmap builder draws from this list, so its
     * size sets the number of slots.
     */
    ArrayList<Character> charList;
    Character[] charArray;
    public ArrayList<String> fontList;
    public String fontName;
    public String trimmedText;
    public RelativeLayout rootLayout;
    public RelativeLayout bottomLayout;
    public ImageView fontPickerButton, textColorButton;
    public ImageView backButton;
    public ImageView shareButton;
    /**
     * Created once per view; createRandomColorBitmap appends to its saveRandom_clr on every call,
     * so the list grows by one colour per character on each refresh.
     */
    TextStyle textData;
    Bitmap snapshot;
    public TextView randomText;
    public RecyclerView fontRecycler;
    public ImageView randomButton;
    ImageView backgroundColorButton;
    Bitmap textBitmap;
    int fontArraySize;
    ColorSeekBar textColorSeekBar, backgroundColorSeekBar;
    public RelativeLayout colorPickerLayout;
    public ImageView setColorButton;
    /**
     * Replaced rather than reused whenever the text bitmap is rebuilt.
     */
    View sandboxView;
    FrameLayout rootFrame;
    SharedPreferences fontPrefs;
    SharedPreferences anglePrefs;
    private RotationDetector rotateDetector;
    private MoveDetector moveDetector;
    private FadeDetector alphaDetector;
    /**
     * Starting zoom; ScaleListener keeps it between 0.1 and 10.
     */
    private float scale = 0.4f;
    /**
     * Rotation in degrees, passed to Matrix.postRotate in onTouch.
     */
    private float angle = 0;
    /**
     * Intrinsic size of the drawable loaded in initViews, used to find the image centre at any
     * scale.
     */
    private int imageWidth, imageHeight;
    /**
     * Screen point where the image centre is placed; it starts at the display centre and
     * MoveListener shifts it.
     */
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Starts fully opaque; AlphaScaleListener clamps it to 0..255.
     */
    private int alpha = 0xFF;
    public ImageView canvasView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the layout_* attributes of the XML root are not resolved
        // against container.
        View view = inflater.inflate(R.layout.activity_chnage__rotate__selceted_name, null);
        // Hides the soft keyboard from this window before the views are set up, if the service is
        // available.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        initViews(view);

        return view;
    }

    /**
     * Latest cropped image returned under request code 1, kept before it is blurred.
     */
    Bitmap pickedBitmap;

    @SuppressLint("NewApi")
    private void initViews(View view) {
        textData = new TextStyle();
        previewImage = view.findViewById(R.id.imgView);
        // The display centre in pixels becomes the initial translation.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        translateX = display.getWidth() / 2.0f;
        translateY = display.getHeight() / 2.0f;
        Resources r = getResources();
        Drawable bmp = r.getDrawable(R.drawable.whatsapp_icon);
        imageHeight = bmp.getIntrinsicHeight();
        imageWidth = bmp.getIntrinsicWidth();
        // Half of the scaled size. For example, a 100 px wide drawable at scale 0.4 gives px = 20,
        // so translating by translateX - 20 centres it on translateX.
        float px = imageWidth * scale / 2;
        float py = imageHeight * scale / 2;
        transform.postScale(scale, scale);
        transform.postTranslate(translateX - px, translateY - py);
        previewImage.setImageMatrix(transform);

        // Each listener updates a single field; onTouch feeds every event to all four detectors
        // and then applies the combined result.
        scaleDetector = new ScaleGestureDetector(getActivity(), new ScaleListener());
        rotateDetector = new RotationDetector(getActivity(), new RotateListener());
        moveDetector = new MoveDetector(getActivity(), new MoveListener());
        alphaDetector = new FadeDetector(getActivity(), new AlphaScaleListener());

        fontList = new ArrayList<>();
        charArray = new Character[]{};
        charList = new ArrayList();
        // Required arguments are name, array_fontList, fontArray_size and a serialised TextStyle
        // under data. A missing bundle, name or data entry throws further down, when text or
        // passdata is dereferenced.
        text = getArguments().getString("name");
        fontList = getArguments().getStringArrayList("array_fontList");
        fontArraySize = getArguments().getInt("fontArray_size");
        TextStyle passdata = (TextStyle) getArguments().getSerializable("data");
        fontName = passdata.name;
        colorList = passdata.letterColors;
        // Cleared here, then set again by createTextBitmap later in this method, so it reads true
        // once initViews returns.
        AppState.needsInitialPosition = false;
        // Heap limit in kilobytes, with one eighth of it used as the cache bound. For example, a
        // 256 MB heap gives 262144 KB and a 32768 KB cache.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Entries are weighed in kilobytes to match the units of cacheSize.
                return bitmapSize(key, bitmap);
            }

            protected int bitmapSize(String key, Bitmap bitmap) {
                // For example, a 400 x 400 ARGB_8888 bitmap is 640000 bytes and counts as 625.
                return bitmap.getByteCount() / 1024;
            }
        };
        // charArray is built from the trimmed text. charList is then filled from charArray, one
        // entry per character of the trimmed text.
        trimmedText = text.trim();
        charArray = toCharacters(trimmedText);
        // Loops up to the trimmed length, which equals charArray's length, so every index stays in
        // range.
        for (int i = 0; i < trimmedText.length(); i++) {
            Log.e("charArray", "" + charArray[i]);
            charList.add(charArray[i]);
        }
        previewImage.setOnTouchListener(this);


        rootFrame = view.findViewById(R.id.relroot1);
        rootLayout = view.findViewById(R.id.relroot);
        fontPickerButton = view.findViewById(R.id.img_fontPicker);
        textColorButton = view.findViewById(R.id.img_setTxtClr);
        fontRecycler = view.findViewById(R.id.rec_fontList);
        bottomLayout = view.findViewById(R.id.rel_bottom);
        colorPickerLayout = view.findViewById(R.id.rel_colorPicker);
        textColorSeekBar = view.findViewById(R.id.colorPickerText);
        backgroundColorSeekBar = view.findViewById(R.id.colorPickerBackground);
        setColorButton = view.findViewById(R.id.btn_setclr);
        backButton = view.findViewById(R.id.img_back);
        shareButton = view.findViewById(R.id.img_share);
        cancelButton = view.findViewById(R.id.img_cancle);
        randomButton = view.findViewById(R.id.img_random);
        randomText = view.findViewById(R.id.txt_random);
        backgroundColorButton = view.findViewById(R.id.img_setBaclgroundClr);

        // Waits for the first layout pass so that the measured width is known.
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the listener runs once; the new layout params below trigger
                // another layout pass, which would otherwise call it again.
                rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = rootLayout.getMeasuredWidth();
                // Makes the layout a square whose side is the measured width, placed below the
                // toolbar with fixed pixel margins.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
                params.addRule(RelativeLayout.BELOW, R.id.toolbar);
                params.setMargins(100, 10, 70, 50);
                rootLayout.setLayoutParams(params);
                rootLayout.setGravity(Gravity.CENTER_HORIZONTAL);



            }
        });

        // The font file name comes from the TextStyle argument and is loaded from assets/fonts;
        // createFromAsset throws if the file is absent.
        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontName);
        // Also sets previewImage's bitmap as a side effect, and sets AppState.needsInitialPosition
        // to true.
        textBitmap = createTextBitmap(text, typeface);
        sandboxView = new SandboxView(this, textBitmap);
        sandboxView.getLayoutParams();
        LayoutParams containParm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containParm.gravity = Gravity.CENTER;
        // Centred in rootFrame; later restyles remove it before adding a replacement.
        rootFrame.addView(sandboxView, containParm);
        bottomLayout.setVisibility(View.VISIBLE);
        backButton.setClickable(true);
        shareButton.setClickable(true);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops only when more than one entry is on the back stack, so this button never
                // pops the last one.
                if (getFragmentManager().getBackStackEntryCount() > 1) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the canvas area closes the font list and the colour picker and brings
                // back the bottom bar.
                bottomLayout.setVisibility(View.VISIBLE);
                fontRecycler.setVisibility(View.GONE);
                colorPickerLayout.setVisibility(View.GONE);
            }
        });

        fontPickerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands the full, untrimmed name and the font list to the dialog, which is added
                // over dialog_container and kept on the back stack so Back removes it.
                Bundle bundle = new Bundle();
                bundle.putString("name", text);
                bundle.putStringArrayList("font_array", fontList);
                Log.e("array_font for dialog", "" + fontList);

                TextFontStyleDialogFragment dialogFragment = new TextFontStyleDialogFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                dialogFragment.setArguments(bundle);
                transaction.add(R.id.dialog_container, dialogFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        textColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opened over dialog_container with a tag and a back stack entry, the same way as
                // the font and background dialogs.
                SetTextColorFragment dialogFragment = new SetTextColorFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.dialog_container, dialogFragment, "SetTextColor_Fragment");
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On API 23 and later, storage permission is requested at runtime with request
                // code 1, which onRequestPermissionsResult answers. Otherwise sharing starts at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(getActivity(),
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                } else {

                    shareImage();
                }
            }
        });
        randomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Redraws with new random colours in the current font.
                refreshText();
            }
        });
        backgroundColorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The background dialog is added with a tag so it can be found by that name.
                SetBackgroundFragment setBackgroundDialogFragment = new SetBackgroundFragment();
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.dialog_container, setBackgroundDialogFragment, "SetBackground_Fragment");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }


    /**
     * Draws the initial version using the per-letter colours from the TextStyle argument, at text
     * size 70 on a bitmap 400 px tall, and shows it in previewImage.
     */
    private Bitmap createTextBitmap(String text, Typeface typeface) {
        AppState.needsInitialPosition = true;

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTypeface(typeface);

        Rect bounds = new Rect();
        int textLen = text.length();

        // These bounds are taken at the paint's default size, because setTextSize comes after.
        textPaint.getTextBounds(text, 0, textLen, bounds);
        int textHeight = bounds.width();

        textPaint.setTextSize(70);

        // Width is measured on the untrimmed text at size 70, plus 100 px of margin, while the
        // characters actually drawn come from the trimmed charList.
        float textWidth = textPaint.measureText(text);
        int width = (int) (textWidth + 100);
        int height = 400;
        Bitmap textBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(textBmp);

        // Baseline that centres the glyphs vertically. Ascent is negative, so for example ascent
        // -65 and descent 17 give 200 - (-24) = 224.
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        float x = 0;
        for (int i = 0; i < charList.size(); i++) {
            textPaint.setColor(colorList.get(i));
            textPaint.setTextAlign(Paint.Align.CENTER);
            // Each slot is an equal share of the measured width. x advances before drawing, and
            // with centre alignment character i is centred at (i + 1) * slot; for example, width
            // 400 and 5 characters give slot 60 and centres from 60 to 300.
            float width_1 = (width-100f) / charList.size();
            x += width_1;
            canvas.getClipBounds(bounds);
            canvas.drawText(String.valueOf(charList.get(i)), x, (float) yPos, textPaint);
            Log.e("charArray", "" + String.valueOf(charList.get(i)));
        }

        // Keeps previewImage in step with the bitmap returned to the caller.
        previewImage.setImageBitmap(textBmp);
        return textBmp;

    }

    /**
     * Redraws the name with a new random colour per letter in the current font, then swaps the
     * result into rootFrame.
     */
    @SuppressLint("NewApi")
    public void refreshText() {

        // A font chosen through AppState takes priority over the argument font, but fontName
        // itself is not changed here, unlike in applyColorFont.
        if (AppState.useSelectedFont) {
            textBitmap = createRandomColorBitmap(text, canvasView, Typeface.createFromAsset(getActivity().getAssets(), "fonts/" +AppState.selectedFont));
        } else {
            textBitmap = createRandomColorBitmap(text, canvasView, Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontName));
        }

        sandboxView = new SandboxView(this, textBitmap);
        sandboxView.getLayoutParams();
        LayoutParams containParm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containParm.gravity = Gravity.CENTER;
        // If rootFrame is null, only textBitmap and previewImage change.
        if (rootFrame != null) {
            // Removing all children first keeps exactly one SandboxView in the frame.
            rootFrame.removeAllViews();
            rootFrame.addView(sandboxView, containParm);
        }


    }

    /**
     * Same slot layout as createTextBitmap, but at size 65 on a bitmap 500 px tall.
     */
    private Bitmap createRandomColorBitmap(String text, ImageView view, Typeface typeface) {

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTypeface(typeface);
        Rect bounds = new Rect();
        int textLen = text.length();
        textPaint.getTextBounds(text, 0, textLen, bounds);
        textPaint.setTextSize(65);
        float textWidth = textPaint.measureText(text);
        int width = (int) (textWidth + 100);
        int height = 500;
        Bitmap textBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(textBmp);
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        float x = 0;
        // Shifts all drawing down 30 px, so the baseline sits at yPos + 30.
        canvas.translate(0, 30);
        for (int i = 0; i < charList.size(); i++) {
            // Each letter gets its own colour, which is recorded in textData in drawing order.
            int color = randomColor();
            textPaint.setColor(color);
            textData.saveRandom_clr.add(color);
            textPaint.setTextAlign(Paint.Align.CENTER);
            float width_1 = (width - 100f) / charList.size();
            x += width_1;
            canvas.getClipBounds(bounds);
            canvas.drawText(String.valueOf(charList.get(i)), x, (float) yPos, textPaint);
            Log.e("charArray", "" + String.valueOf(charList.get(i)));

        }

        previewImage.setImageBitmap(textBmp);
        return textBmp;
    }

    /**
     * Draws every character in one colour. AppState.appliedTextColor takes priority over the color
     * argument while useAppliedTextColor is true.
     */
    public Bitmap createSingleColorBitmap(String text, View view, Typeface typeface, int color) {

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        // Unlike the other builders, the size is set before getTextBounds, and no 30 px shift is
        // applied, so the baseline stays at yPos.
        textPaint.setTextSize(65);
        textPaint.setTypeface(typeface);
        Rect bounds = new Rect();
        int textLen = text.length();
        textPaint.getTextBounds(text, 0, textLen, bounds);
        float textWidth = textPaint.measureText(text);
        int width = (int) (textWidth + 100);
        int height = 500;
        Bitmap textBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(textBmp);

        int xPos = canvas.getWidth() / 4;
        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        float x = 0;
        for (int i = 0; i < charList.size(); i++) {
            if (AppState.useAppliedTextColor) {
                textPaint.setColor(AppState.appliedTextColor);
            } else {
                textPaint.setColor(color);
            }
            textPaint.setTextAlign(Paint.Align.CENTER);
            float width_1 = (width - 100f) / charList.size();
            x += width_1;
            canvas.getClipBounds(bounds);
            canvas.drawText(String.valueOf(charList.get(i)), x, (float) yPos, textPaint);
            Log.e("charArray", "" + String.valueOf(charList.get(i)));

        }

        previewImage.setImageBitmap(textBmp);
        return textBmp;
    }

    /**
     * Boxes each char of str in order; null gives null, and an empty string gives an empty array.
     */
    public Character[] toCharacters(String str) {
        if (str == null)
            return null;

        int len = str.length();
        Character[] ret = new Character[len];
        for (int i = 0; i < len; i++) {
            ret[i] = new Character(str.charAt(i));
        }
        return ret;
    }

    /**
     * Fully opaque colour with each channel drawn uniformly from 0 to 255, since nextInt(256)
     * excludes 256.
     */
    int randomColor() {
        Random random = new Random();
        return Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
    }

    /**
     * Snapshots rootFrame, including its background and the current SandboxView, encodes it as PNG
     * and opens ShareImageFragment with the bytes and the name.
     */
    public void shareImage() {
        snapshot = captureView(rootFrame);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        snapshot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        Bundle bundle = new Bundle();
        bundle.putByteArray("image", byteArray);
        bundle.putString("txt_name", text);
        ShareImageFragment dialogFragment = new ShareImageFragment();
        android.support.v4.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Custom animations apply only to operations added after this call, so this must come
        // before add.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        transaction.add(R.id.second_frame, dialogFragment, "ShareImage_Fragment");
        dialogFragment.setArguments(bundle);
        transaction.addToBackStack(null);
        // Allowing state loss lets the commit go ahead even if it runs after the activity has
        // saved its state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Code 1 is the share request, and both permissions must be granted, read first
                // and write second as they were requested.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                } else {
                    Toast.makeText(getActivity(), "sorry can not access gallery ..!", Toast.LENGTH_SHORT).show();
                }
                // Handled codes return here without calling the superclass.
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Renders view through its drawing cache at low quality and returns a separate bitmap, or null
     * if no cache could be built.
     */
    public Bitmap captureView(View view) {

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.buildDrawingCache();
        if (view.getDrawingCache() == null)
            return null;

        // The bitmap is taken before destroyDrawingCache releases the cache.
        Bitmap snapshot = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return snapshot;
    }

    /**
     * Redraws the name in fontFile with the per-letter colours from the arguments and replaces the
     * frame content. fontName is not updated by this call.
     */
    @SuppressLint("NewApi")
    public void changeFont(String fontFile) {
        textBitmap = createFontBitmap(text, Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontFile));
        sandboxView = new SandboxView(this, textBitmap);
        sandboxView.getLayoutParams();
        LayoutParams containParm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containParm.gravity = Gravity.CENTER;

        if (rootFrame != null) {
            rootFrame.removeAllViews();
            rootFrame.addView(sandboxView, containParm);
            if (fontRecycler != null) {
                // INVISIBLE keeps the list's space in the layout, unlike the GONE used by the
                // canvas click.
                fontRecycler.setVisibility(View.INVISIBLE);
            }
        }
        // Restores clicks on the bottom bar and the toolbar buttons after the font change, the
        // same as enableButtons.
        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);

    }

    /**
     * Same layout and 30 px shift as createRandomColorBitmap, with colours taken from colorList by
     * index, so colorList must cover every character.
     */
    private Bitmap createFontBitmap(String text, Typeface typeface) {

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(65);
        textPaint.setTypeface(typeface);
        Rect bounds = new Rect();
        int textLen = text.length();
        textPaint.getTextBounds(text, 0, textLen, bounds);
        float textWidth = textPaint.measureText(text);
        int width = (int) (textWidth + 100);
        int height = 500;
        Bitmap textBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        Canvas canvas = new Canvas(textBmp);

        int yPos = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2));
        float x = 0;
        canvas.translate(0, 30);
        for (int i = 0; i < charList.size(); i++) {
            textPaint.setColor(colorList.get(i));
            textPaint.setTextAlign(Paint.Align.CENTER);
            float width_1 = (width - 100f) / charList.size();
            x += width_1;
            canvas.getClipBounds(bounds);
            canvas.drawText(String.valueOf(charList.get(i)), x, (float) yPos, textPaint);
            Log.e("charArray", "" + String.valueOf(charList.get(i)));


        }

        previewImage.setImageBitmap(textBmp);

        return textBmp;
    }

    /**
     * Draws every letter in a single colour and replaces the frame content.
     */
    @SuppressLint("NewApi")
    public void applyColorFont(int color) {

        if (AppState.useSelectedFont) {
            // A selected font is copied into fontName, so it also applies to later calls that read
            // fontName, such as refreshText without a selected font.
            fontName = AppState.selectedFont;
        }
        textBitmap = createSingleColorBitmap(text, canvasView, Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + fontName), color);
        sandboxView = new SandboxView(this, textBitmap);
        sandboxView.getLayoutParams();

        LayoutParams containParm = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containParm.gravity = Gravity.CENTER;
        if (rootFrame != null) {
            rootFrame.removeAllViews();
            rootFrame.addView(sandboxView, containParm);
            if (fontRecycler != null) {
                fontRecycler.setVisibility(View.INVISIBLE);
            }
        }
        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);
        // Reset after drawing, so AppState.appliedTextColor overrides color only until the flag is
        // set again elsewhere.
        AppState.useAppliedTextColor = false;
    }

    @Override
    public void onStart() {
        // Re-enables the bottom bar each time the fragment becomes visible.
        bottomLayout.setClickable(true);
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Empties both preference files. clear() alone already removes every key, so each file
        // ends up empty, and apply writes in the background.
        fontPrefs = getActivity().getSharedPreferences("fontprefe", Context.MODE_PRIVATE);
        anglePrefs = getActivity().getSharedPreferences("font_angle_scaling", Context.MODE_PRIVATE);
        anglePrefs.edit().remove("angle").apply();
        anglePrefs.edit().remove("scale").apply();
        anglePrefs.edit().clear().apply();
        fontPrefs.edit().remove("font").apply();
        fontPrefs.edit().clear().apply();
        super.onDestroy();
    }

    public void enableButtons() {
        bottomLayout.setClickable(true);
        backButton.setClickable(true);
        shareButton.setClickable(true);
    }

    /**
     * Feeds the event to every detector, then rebuilds the matrix and alpha from the shared fields
     * and applies them to the touched ImageView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        rotateDetector.onTouchEvent(event);
        moveDetector.onTouchEvent(event);
        alphaDetector.onTouchEvent(event);

        float px = imageWidth * scale / 2;
        float py = imageHeight * scale / 2;
        // Rebuilt from scratch so the accumulated fields, not earlier matrix state, define the
        // transform: scale, then rotate about the scaled centre, then move that centre to
        // (translateX, translateY). For example, a 100 x 100 image at scale 0.5 rotates about (25,
        // 25) and is shifted by translateX - 25.
        transform.reset();
        transform.postScale(scale, scale);
        transform.postRotate(angle, px, py);
        transform.postTranslate(translateX - px, translateY - py);

        ImageView view = (ImageView) v;
        view.setImageMatrix(transform);
        // ImageView.setAlpha(int) sets the image alpha in the 0..255 range that alpha is kept
        // within.
        view.setAlpha(alpha);

        // Returning true consumes the event, so the rest of the gesture keeps coming to this
        // listener.
        return true;
    }


    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Multiplies by the per-event factor, then clamps. For example, 0.4 with a factor of
            // 1.5 gives 0.6, and repeated pinches stop at 0.1 and 10.
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1f, Math.min(scale, 10.0f));
            return true;
        }
    }

    private class RotateListener extends RotationDetector.SimpleRotationListener {
        @Override
        public boolean onRotation(RotationDetector detector) {
            // Subtracted, so the image turns opposite to the sign the detector reports.
            angle -= detector.getRotationDelta();
            return true;
        }
    }

    private class MoveListener extends MoveDetector.SimpleMoveListener {
        @Override
        public boolean onMove(MoveDetector detector) {
            PointF d = detector.getFocusDelta();
            // Adds the focus movement since the last event, so the image follows the fingers.
            translateX += d.x;
            translateY += d.y;
            return true;
        }
    }

    private class AlphaScaleListener extends FadeDetector.SimpleFadeListener {
        @Override
        public boolean onFade(FadeDetector detector) {
            // Adds the delta, then clamps; for example, 250 + 20 gives 255, and 10 - 30 gives 0.
            alpha += detector.getFadeDelta();
            if (alpha > 255)
                alpha = 255;
            else if (alpha < 0)
                alpha = 0;
            return true;
        }
    }

    /**
     * The image handed to the crop activity; the pick and camera paths set it before calling
     * cropImage.
     */
    Uri imageUri;
    public ImageView cancelButton;

    /**
     * Uses request code 0, handled in onActivityResult. KitKat and later use the document picker,
     * whose result allows a persistable permission to be taken.
     */
    public void pickImage() {


        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0);
            } else {
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(intent, 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses request code 2. With no output URI, the camera returns a small bitmap in the data
     * extra, which onActivityResult reads.
     */
    public void captureCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        startActivityForResult(takePictureIntent, 2);
    }

    /**
     * Replaces any background set from a picked or captured image.
     */
    public void setRootBackgroundColor(int color) {
        rootFrame.setBackgroundColor(color);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Context context = getActivity();
        Bitmap bitmap;

        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0: {
                    Uri uri;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        uri = data.getData();

                    } else {

                        uri = data.getData();
                        int takeFlags = data.getFlags();
                        // Only the read and write grant bits may be passed to
                        // takePersistableUriPermission, so other flags are masked off.
                        takeFlags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        getActivity().getContentResolver().takePersistableUriPermission(uri,
                                takeFlags);
                    }

                    // The URI is resolved to a file path, then turned back into a URI through
                    // FileUriHelper for the crop activity.
                    File file = new File(getRealPath(uri));

                    imageUri = FileUriHelper.getUriForFile(getContext(), file);
                    cropImage(rootFrame.getWidth(), 1);


                }
                break;

                case 1: {
                    Bundle extras = data.getExtras();
                    // The crop request asked for return-data, so the 256 x 256 cropped bitmap
                    // arrives in the data extra.
                    pickedBitmap = (Bitmap) extras.getParcelable("data");
                    Bitmap blurBitmap = blurBitmap(pickedBitmap);
                    Drawable drawable = new BitmapDrawable(blurBitmap);
                    // setBackground exists only from API 16, so older versions keep their current
                    // background.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootFrame.setBackground(drawable);
                    }


                    break;
                }
                case 2: {

                    bitmap = (Bitmap) data.getExtras().get("data");
                    // The camera thumbnail is stored in MediaStore to obtain a content URI that
                    // the crop activity can open.
                    Uri tempUri = saveBitmapToUri(getActivity(), bitmap);
                    File finalFile = new File(getPathFromUri(tempUri));

                    imageUri = tempUri;

                    try {
                        cropImage(rootFrame.getWidth(), 1);
                    } catch (Exception e) {
                        e.getMessage();
                    } finally {
                        // The finally block blurs the thumbnail and sets it as the background
                        // whether or not cropping starts; a completed crop later replaces it
                        // through request code 1.
                        Bitmap bitmap1 = (Bitmap) data.getExtras().get("data");
                        Bitmap blurBitmap1 = blurBitmap(bitmap1);
                        Drawable drawable = new BitmapDrawable(blurBitmap1);
                        rootFrame.setBackground(drawable);

                    }
                    break;
                }
                default:

                    break;
            }
        }


    }

    /**
     * Reads the DATA column of the first row, so it needs a MediaStore URI that has that column.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return path;
    }

    private String getRealPath(Uri uri) {
        String realPath;
        // SDK < API11
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
            realPath = UriPathUtils.getPathFromContentUri(getActivity(), uri);

            // SDK >= 11 && SDK < 19
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            realPath = UriPathUtils.getPathFromCursorLoader(getActivity(), uri);

            // SDK >= 19
        else
            realPath = UriPathUtils.getPathFromDocumentUri(getActivity(), uri);

        return realPath;

    }

    /**
     * Asks the system crop activity for a square 256 x 256 result returned inline, which arrives
     * under request code 1. If no activity handles the action, the exception message is shown in a
     * toast.
     */
    private void cropImage(int width, int position) {


        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(imageUri, "image/*");
            cropIntent.putExtra("outputX", 256);
            cropIntent.putExtra("outputY", 256);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("crop", true);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, 1);
        } catch (Exception e) {
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            Log.d("GalleryUtil", e.getMessage());
        }

    }

    /**
     * Inserts bitmap into MediaStore with the title Title, then parses the returned URI string.
     */
    public Uri saveBitmapToUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bytes);

        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Returns a blurred copy of sentBitmap, leaving the input unchanged, or null for null input.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Bitmap sentBitmap) {
        Bitmap bitmap = null;
        if (sentBitmap == null)

            return null;

        // A mutable copy: createBitmap would hand back an immutable sentBitmap itself.
        bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);
        RenderScript rs = RenderScript.create(getActivity());

        // Input reads the original pixels, while output writes into the mutable copy that is
        // returned.
        Allocation input = Allocation.createFromBitmap(rs, sentBitmap);
        Allocation output = Allocation.createFromBitmap(rs, bitmap);

        // U8_4 means four 8-bit channels per pixel, matching ARGB_8888 bitmaps.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs,
                Element.U8_4(rs));

        // A radius of 20 is close to the intrinsic's upper limit of 25.
        script.setRadius(20f);

        script.setInput(input);

        script.forEach(output);

        // Copies the blurred pixels from the allocation back into the returned bitmap.
        output.copyTo(bitmap);
        // Destroying the context releases its allocations and script too.
        rs.destroy();
        return bitmap;
    }
}
