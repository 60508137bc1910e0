/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * as native code with the Android build tools and is served by no registry. It blurs in Java.
 */
package android.support.v8.renderscript;

/**
 * The kind of cell that an allocation holds; U8_4 is four unsigned bytes, as in ARGB_8888.
 */
public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
