/*
 * Maps the running Android API level to fixed decoded strings. buildDeviceInfo picks two keys and
 * a suffix for each version band, derives a third value from the suffix, and joins all four
 * between decoded separators. getOsKey applies the same version bands to return a single key.
 * Levels below Lollipop take their own branch, and levels above O that are not listed fall to the
 * default.
 */
package com.web.device;

import android.content.Context;
import android.os.Build;

import com.TokenCodec;

public class DeviceUtil {
    private static final String KEY_A = TokenCodec.decode("");
    private static final String SUFFIX_DEFAULT = TokenCodec.decode("");
    private static final String SUFFIX_MARSHMALLOW = TokenCodec.decode("");
    private static final String SUFFIX_NOUGAT = TokenCodec.decode("");
    private static final String KEY_E = TokenCodec.decode("");
    private static final String KEY_F = TokenCodec.decode("");

    public static String buildDeviceInfo(Context context) {
        String keyA;
        String keyB;
        String suffix;
        if (context == null) {
            // A null context returns a decoded constant instead of the assembled string.
            return TokenCodec.decode("");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            keyA = TokenCodec.decode("");
            keyB = TokenCodec.decode("");
            suffix = SUFFIX_DEFAULT;
        } else {
            // Marshmallow and O share SUFFIX_MARSHMALLOW, while pre-Lollipop, Lollipop and the
            // default branch share SUFFIX_DEFAULT.
            switch (Build.VERSION.SDK_INT) {
                case Build.VERSION_CODES.LOLLIPOP:
                case Build.VERSION_CODES.LOLLIPOP_MR1:
                    keyA = TokenCodec.decode("");
                    keyB = TokenCodec.decode("");
                    suffix = SUFFIX_DEFAULT;
                    break;
                case Build.VERSION_CODES.M:
                    keyA = TokenCodec.decode("");
                    keyB = TokenCodec.decode("");
                    suffix = SUFFIX_MARSHMALLOW;
                    break;
                case Build.VERSION_CODES.N:
                case Build.VERSION_CODES.N_MR1:
                    keyA = TokenCodec.decode("");
                    keyB = TokenCodec.decode("");
                    suffix = SUFFIX_NOUGAT;
                    break;
                case Build.VERSION_CODES.O:
                    keyA = TokenCodec.decode("");
                    keyB = TokenCodec.decode("");
                    suffix = SUFFIX_MARSHMALLOW;
                    break;
                default:
                    keyA = TokenCodec.decode("");
                    keyB = TokenCodec.decode("");
                    suffix = SUFFIX_DEFAULT;
                    break;
            }
        }
        // keyC keeps this decoded default unless the suffix splits into exactly two numbers whose
        // ratio, second over first, is below 2.0. For parts 2 and 3 the ratio is 1.5 and keyC
        // becomes "1.5", while parts 1 and 4 give 4.0 and leave the default in place.
        String keyC = TokenCodec.decode("");
        try {
            String[] keyCs = suffix.split(TokenCodec.decode(""));
            if (keyCs != null && keyCs.length == 2) {
                float min = Float.valueOf(keyCs[0]);
                // A non-numeric part throws NumberFormatException, which is caught below, and keyC
                // then keeps its default.
                float mid = Float.valueOf(keyCs[1]) / min;
                if (mid < 2.0F) {
                    keyC = String.valueOf(mid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TokenCodec.decode("") + keyA + TokenCodec.decode("") + keyB + TokenCodec.decode("") + keyC + TokenCodec.decode("") + suffix + TokenCodec.decode("");
    }

    public static String getOsKey() {
        // Below Lollipop this returns early. Higher levels use the same bands as buildDeviceInfo.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return TokenCodec.decode("");
        }
        String key3;
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.LOLLIPOP:
            case Build.VERSION_CODES.LOLLIPOP_MR1:
                key3 = TokenCodec.decode("");
                break;
            case Build.VERSION_CODES.M:
                key3 = TokenCodec.decode("");
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                key3 = TokenCodec.decode("");
                break;
            case Build.VERSION_CODES.O:
                key3 = TokenCodec.decode("");
                break;
            default:
                key3 = TokenCodec.decode("");
                break;
        }
        return key3;
    }
}
