/*
 * Declares a Java binding to a native library named apcrypto. Every method here is native, so its
 * body lives in that library and the Java side only fixes argument and return types. The methods
 * are named for SRP session setup, video and audio encryption, ChaCha-Poly, Curve25519, HKDF,
 * Ed25519, SHA-512 and AES. Several take caller-supplied arrays beside their inputs and return an
 * int.
 */
package com.hpplay.source.protocol.encrypt;

import android.util.Log;

public class ApEncrypt {
    static {
        try {
            System.loadLibrary("apcrypto");
        } catch (Exception e) {
            Log.w("ApEncrypt", e);
        }
    }

    public native void srpUserNew(String username, byte[] salt, byte[] verifier);

    public native byte[] getSrpPk();

    public native int srpVerifySession(byte[] B);

    public native byte[] getSrpProof();

    public native byte[] getSessionKey();

    public native byte[] FpVideoEncrypt(byte[] message, byte[] decryptAesKey, byte[] aesIv, byte[] uri);// 加密视频

    public native byte[] FpAudioEncrypt(byte[] chachaKey, byte[] data, byte[] nonce);// 加密音频

    public native int[] chachaPolyInit(byte[] nonce, int nonceBytes);

    public native int chachaPolyCrypt(int[] state, byte[] info, byte[] key, int keyByte, byte[] nonce, int nonceBytes, byte[] in, byte[] out, int inBytes, int tagBytes);

    public native int curve25519Donna(byte[] myPrivate, byte[] myPublic, byte[] theirPublic);

    public native int hkdfExtract(byte[] salt, int saltLen, byte[] key, int keyLen, byte[] OutKey);

    public native int hkdfExpand(byte[] salt, int saltLen, byte[] infoKey, int infoLen, byte[] key, int keyLen);

    public native int ed25519CreateKeypair(byte[] publicKey, byte[] privateKey, byte[] seed);

    public native int ed25519Verify(byte[] signature, byte[] message, int messageLen, byte[] publicKey);

    public native int ed25519Sign(byte[] signature, byte[] message, int messageLen, byte[] publicKey, byte[] privateKey);

    public native byte[] sha512(byte[] input, int inputLen, byte[] readBuf, int blen);

    public native byte[] aesCryptCtr(byte[] aesKey, byte[] aesIv, byte[] message);

    public native int genSharedKey(byte[] sessionKey, byte[] authSuite_clientPubKey, byte[] authSuite_serverPubKey);

    public native byte[] aesEnc(byte[] bytes, int nLen);
}
