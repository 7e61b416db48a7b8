/*
 * Encrypts and decrypts strings with AES in two ways. The web pair takes a caller-supplied key,
 * uses ECB with PKCS5 padding, and moves ciphertext as Base64. The app-secret pair takes its key
 * from the shared Session's appSecret and uses CBC without padding. Encryption in that pair
 * zero-fills the plaintext to a block boundary, and decryption trims the result.
 */
package com.hpplay.sdk.source.desktop;

import android.text.TextUtils;
import android.util.Base64;

import com.hpplay.component.utils.EncryptUtil;
import com.hpplay.sdk.source.common.store.Session;
import com.hpplay.sdk.source.log.SourceLog;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    private static final String TAG = "AesUtils";

    private static final String ALGORITHM = "AES/ECB/PKCS5Padding";
    private static final String KEY_ALGORITHM = "AES";

    /**
     * NoPadding requires input whose length is a multiple of the block size; encryptAESByAppSecret
     * supplies its own zero fill to meet this.
     */
    private static final String CIPHER_ALGORITHM_NOPADDING = "AES/CBC/NoPadding";

    /**
     * The key's bytes in the platform charset must be 16, 24 or 32 long or init throws; every
     * failure propagates to the caller.
     */
    public static String deCodeByWeb(String content, String key) throws Exception {
        byte[] keyStr = key.getBytes();
        SecretKeySpec rawKeyData = new SecretKeySpec(keyStr, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, rawKeyData);
        byte[] contentByte = decode(content);
        byte[] result = cipher.doFinal(contentByte);
        String value = new String(result, "utf-8");
        return value;
    }

    public static byte[] decode(String base64Value) {

        return android.util.Base64.decode(base64Value, android.util.Base64.DEFAULT);
    }

    /**
     * Returns null when appSecret is empty or any step throws. trim strips the zero bytes added by
     * encryptAESByAppSecret, and it also strips any real leading or trailing whitespace.
     */
    public static String decryptAESByAppSecret(String content) {
        String appSecret = Session.getInstance().appSecret;
        if (TextUtils.isEmpty(appSecret)) {
            SourceLog.w(TAG, "decryptAESByAppSecret,value is invalid");
            return null;
        }
        try {
            byte[] data = decode(content);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_NOPADDING);
            SecretKeySpec keySpec = new SecretKeySpec(appSecret.getBytes(), "AES");
            // Both directions derive the IV from appSecret the same way, so no IV travels with the
            // data. copyOfRange throws if the digest string is shorter than 16 bytes, and the
            // catch below handles that.
            IvParameterSpec ips = new IvParameterSpec(
                    Arrays.copyOfRange(EncryptUtil.md5EncryData(appSecret).getBytes(), 0, 16));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ips);
            byte[] original = cipher.doFinal(data);
            return new String(original).trim();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;
    }

    /**
     * Inverse of deCodeByWeb. The content is UTF-8 encoded, PKCS5-padded, encrypted, then
     * Base64-encoded.
     */
    public static String enCodeByWeb(String content, String key) throws Exception {
        byte[] keyStr = key.getBytes();
        SecretKeySpec rawKeyData = new SecretKeySpec(keyStr, KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, rawKeyData);
        byte[] result = cipher.doFinal(content.getBytes("utf-8"));
        String value = encode(result);
        return value;
    }

    public static String encode(byte[] binaryData) {

        // DEFAULT flags add line breaks, including a trailing newline, so callers that compare
        // strings trim first.
        return new String(android.util.Base64.encode(binaryData, android.util.Base64.DEFAULT));
    }

    public static String encryptAESByAppSecret(String content) {
        String appSecret = Session.getInstance().appSecret;
        if (TextUtils.isEmpty(appSecret)) {
            SourceLog.w(TAG, "encryptAESByAppSecret,value is invalid");
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM_NOPADDING);
            int blockSize = cipher.getBlockSize();
            byte[] dataBytes = content.getBytes();
            int plaintextLength = dataBytes.length;
            // Rounds up to the next block, e.g. 20 bytes with block 16 gives 20 + (16 - 4) = 32.
            // The extra bytes stay zero because new arrays are zero-filled.
            if (plaintextLength % blockSize != 0) {
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }

            byte[] plaintext = new byte[plaintextLength];
            System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);
            SecretKeySpec keySpec = new SecretKeySpec(appSecret.getBytes(), "AES");
            IvParameterSpec ips = new IvParameterSpec(
                    Arrays.copyOfRange(EncryptUtil.md5EncryData(appSecret).getBytes(), 0, 16));
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ips);
            // trim removes the trailing newline that Base64 DEFAULT appends.
            return encode(cipher.doFinal(plaintext)).trim();
        } catch (Exception e) {
            SourceLog.w(TAG, e);
        }
        return null;
    }
}
