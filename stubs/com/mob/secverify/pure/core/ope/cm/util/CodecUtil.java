/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): Base64 text encoding and RSA public-key decoding. */
package com.mob.secverify.pure.core.ope.cm.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CodecUtil {
    /** Base64 (no wrap) of plain's UTF-8 bytes; defaultValue for null or empty plain. */
    public static String encode(String plain, String defaultValue) {
        if (plain == null || plain.isEmpty()) {
            return defaultValue;
        }
        return Base64.encodeToString(plain.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** data (Base64) decrypted with the Base64 X.509 RSA publicKey; null when it cannot be. */
    public static String decode(String data, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
