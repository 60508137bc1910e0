/*
 * A TextView that sets its typeface to fonts/Montserrat-Regular-1.ttf from the app's assets. All
 * four constructors do this, the four-argument one included, so the font applies however the view
 * is created.
 */
package com.baidu.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class custom_font_header extends TextView {
    public custom_font_header(Context context) {
        super(context);
        applyFont();
    }

    public custom_font_header(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public custom_font_header(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyFont();
    }

    public custom_font_header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // In the layout editor preview isInEditMode is true, so the asset is not loaded and the
        // default typeface is kept.
        if (!this.isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Montserrat-Regular-1.ttf");
            setTypeface(customFont);
        }
    }
}
