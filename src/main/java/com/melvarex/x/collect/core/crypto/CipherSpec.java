/*
 * Encrypts and decrypts byte arrays with a Cipher built fresh on each call. The Cipher uses the
 * mode and algorithm constants, a key from the CipherFilter and an IV from the CipherProvider.
 * Both providers are asked again every time, so a change in what they read shows on the next call.
 */
package com.melvarex.x.collect.core.crypto;

import com.melvarex.collect.core.LocationConstants;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherSpec implements CryptoCipher {

    private final CipherFilter keyProvider;

    private final CipherProvider ivProvider;

    public CipherSpec(CipherFilter keyProvider, CipherProvider ivProvider) {
        this.keyProvider = keyProvider;
        this.ivProvider = ivProvider;
    }

    private byte[] transform(byte[] bs, int mode) throws Exception {
        CipherProvider ivProvider = this.ivProvider;
        CipherFilter keyProvider = this.keyProvider;
        // A missing provider returns null instead of throwing, the same result a null input gets.
        if (null == ivProvider) {
            return null;
        }
        if (null == keyProvider) {
            return null;
        }
        Cipher cipher = Cipher.getInstance(LocationConstants.ENCODED_AES_MODE);
        SecretKeySpec skeySpec = new SecretKeySpec(keyProvider.getKey(), LocationConstants.ENCODED_AES);
        IvParameterSpec iv = new IvParameterSpec(ivProvider.getIv());
        cipher.init(mode, skeySpec, iv);
        return cipher.doFinal(bs);
    }

    @Override
    public byte[] encrypt(byte[] bs) throws Exception {
        if (bs == null) {
            return null;
        }
        return transform(bs, Cipher.ENCRYPT_MODE);
    }

    @Override
    public byte[] decrypt(byte[] bs) throws Exception {
        if (bs == null) {
            return null;
        }
        return transform(bs, Cipher.DECRYPT_MODE);
    }
}
