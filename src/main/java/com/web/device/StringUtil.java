/*
 * Seals strings with a key from AppConfig. encrypt emits unwrapped Base64 of a 16-byte IV, a
 * 32-byte HMAC-SHA256 of the plaintext, and then the AesCipher output. decrypt splits that same
 * layout, decrypts it, and returns the text only if its recomputed MAC matches.
 */
package com.web.device;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import app.crypto.AesCipher;
import app.crypto.util.ByteArrays;
import app.crypto.util.HmacSha256;

import com.AppConfig;
import com.TokenCodec;

public class StringUtil {
    private static final String TAG = TokenCodec.decode("");
    private static final String CHARSET = TokenCodec.decode("");

    private static String generateKey() {
        // The IV is the first 16 characters of a random UUID string, such as "123e4567-e89b-12",
        // so its bytes are ASCII hex digits and hyphens.
        return UUID.randomUUID().toString().substring(0, 16);
    }

    public static String decrypt(String str) {
        try {
            byte[] decode = Base64.decode(str, 2);
            // first 16 bytes: IV, bytes 16..48: MAC over the plaintext, rest: ciphertext
            byte[] iv = Arrays.copyOfRange(decode, 0, 16);
            byte[] mac = Arrays.copyOfRange(decode, 16, 48);
            byte[] cipherText = Arrays.copyOfRange(decode, 48, decode.length);
            byte[] plain = AesCipher.decrypt(netKey().getBytes(CHARSET), iv, cipherText);
            if (plain != null) {
                String text = new String(plain);
                // MessageDigest.isEqual compares without stopping at the first differing byte. On
                // a mismatch, a null plaintext or any exception, the method returns an empty
                // string.
                if (MessageDigest.isEqual(mac, HmacSha256.hmacSha256(netKey(), text))) {
                    return text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, str);
        }
        return "";
    }

    public static String encrypt(String str) {
        String generateKey = generateKey();
        try {
            byte[] encrypted = AesCipher.encryptString(netKey(), generateKey, str.getBytes(CHARSET));
            byte[] mac = HmacSha256.hmacSha256(netKey(), str);
            return new String(Base64.encode(ByteArrays.concat(ByteArrays.concat(generateKey.getBytes(), mac), encrypted), 2));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String netKey() {
        return AppConfig.getInstance().getNetKey();
    }
}
