/*
 * A TextView that loads fonts/road_rage.otf from the app's assets and sets it as its typeface. All
 * four constructors, including the four-argument one that exists from API 21, end in applyFont, so
 * the font applies however the view is created.
 */
package com.baidu.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class customText_Top extends TextView {
    public customText_Top(Context context) {
        super(context);
        applyFont();
    }

    public customText_Top(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customText_Top(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        applyFont();
    }

    public customText_Top(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // Skipped in the layout editor preview, where isInEditMode is true and the default
        // typeface is shown.
        if (!this.isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/road_rage.otf");
            setTypeface(customFont);
        }
    }
}
