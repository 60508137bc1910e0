/*
 * Stand-in for the support RenderScript library (android.support.v8.renderscript), which ships
 * as native code with the Android build tools and is served by no registry. It blurs in Java.
 */
package android.support.v8.renderscript;

/**
 * A Gaussian blur of the input allocation into the output one, one channel at a time, with a
 * radius above 0 and up to 25.
 */
public class ScriptIntrinsicBlur {

    private float radius = 5f;
    private Allocation input;

    private ScriptIntrinsicBlur() {
    }

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        float[] kernel = kernel();
        byte[] pass = new byte[input.cells.length];
        blur(input.cells, pass, input.width, input.height, kernel, true);
        blur(pass, output.cells, input.width, input.height, kernel, false);
    }

    private float[] kernel() {
        int r = (int) Math.ceil(radius);
        float sigma = 0.4f * radius + 0.6f;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        return kernel;
    }

    /**
     * One pass along the rows or the columns; cells past the edge take the edge's value.
     */
    private static void blur(byte[] in, byte[] out, int width, int height, float[] kernel, boolean rows) {
        int r = kernel.length / 2;
        int lines = rows ? height : width;
        int length = rows ? width : height;
        int step = rows ? 1 : width;
        int lineStep = rows ? width : 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                for (int channel = 0; channel < 4; channel++) {
                    float value = 0;
                    for (int k = -r; k <= r; k++) {
                        int j = Math.max(0, Math.min(length - 1, i + k));
                        value += kernel[k + r] * (in[4 * (start + j * step) + channel] & 0xFF);
                    }
                    out[4 * (start + i * step) + channel] = (byte) Math.round(value);
                }
            }
        }
    }
}
