package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CBC mode with PKCS5 padding.
 */
public final class AesCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private AesCipher() {
    }

    public static byte[] decrypt(byte[] key, byte[] iv, byte[] cipherText) throws Exception {
        return run(Cipher.DECRYPT_MODE, key, iv, cipherText);
    }

    public static byte[] encryptString(String key, String iv, byte[] plain) throws Exception {
        return run(Cipher.ENCRYPT_MODE, key.getBytes(), iv.getBytes(), plain);
    }

    private static byte[] run(int mode, byte[] key, byte[] iv, byte[] input) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }
}
