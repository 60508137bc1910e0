/*
 * A TextView that sets its typeface to fonts/materialIconsregular.ttf from the app's assets. All
 * three constructors do this, so the font applies whether the view is made in code or inflated
 * from XML.
 */
package com.baidu.funnyname.CustomFont;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class customText_arraow  extends TextView {
    public customText_arraow(Context context) {
        super(context);
        applyFont();
    }

    public customText_arraow(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public customText_arraow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    public void applyFont() {
        // Skipped in the layout editor preview, where isInEditMode is true.
        if (!this.isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/materialIconsregular.ttf");
            setTypeface(customFont);
        }
    }
}
