/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * as native code with the Android build tools and is served by no registry. It blurs in Java.
 */
package android.support.v8.renderscript;

import android.content.Context;

/**
 * The context that allocations and scripts belong to.
 */
public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Nothing native is held here, so there is nothing to release.
     */
    public void destroy() {
    }
}
