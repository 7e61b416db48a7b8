/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): AES decryption of Base64 text. */
package com.mob.secverify.pure.core.ope.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DecryptUtil {
    /** data (Base64) decrypted with AES/ECB/PKCS5Padding under key; throws on a missing or wrong key. */
    public static String decrypt(String key, String data) throws Exception {
        if (key == null) {
            throw new IllegalStateException("no decryption key");
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
