/*
 * A Button that switches its typeface to fonts/road_rage.otf from the app's assets. Each of its
 * three constructors does this, so the font applies whether the button is made in code or inflated
 * from XML.
 */
package com.baidu.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class customFont_buttton_home extends Button {

    public customFont_buttton_home(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customFont_buttton_home(Context context) {
        super(context);
        applyFont();
    }

    public customFont_buttton_home(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // isInEditMode is true in the layout editor preview; asset loading is skipped there and
        // the default typeface is kept.
        if (!this.isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/road_rage.otf");
            setTypeface(customFont);
        }
    }
}
