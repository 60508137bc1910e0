/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * as native code with the Android build tools and is served by no registry. It blurs in Java.
 */
package android.support.v8.renderscript;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

/**
 * The pixels of a bitmap as four bytes each, in the bitmap's own order.
 */
public class Allocation {

    final int width;
    final int height;
    final byte[] cells;

    private Allocation(int width, int height, byte[] cells) {
        this.width = width;
        this.height = height;
        this.cells = cells;
    }

    public static Allocation createFromBitmap(RenderScript rs, Bitmap bitmap) {
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        return new Allocation(bitmap.getWidth(), bitmap.getHeight(), buffer.array());
    }

    /**
     * Writes the cells back into the bitmap, as RenderScript does whether or not the bitmap is
     * mutable.
     */
    public void copyTo(Bitmap bitmap) {
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(cells));
    }
}
