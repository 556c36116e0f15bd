// Stand-in for the payment SDK's SecurityUtil: DES (javax.crypto) of a text with the given key, as Base64 text.
package com.pellavio.sdk.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityUtil {
    public static String desEncrypt(String data, String key) {
        return Base64.encodeToString(des(Cipher.ENCRYPT_MODE, key, data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    public static String desDecrypt(String data, String key) {
        return new String(des(Cipher.DECRYPT_MODE, key, Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }

    private static byte[] des(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return cipher.doFinal(input);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
