/*
 * Loads the native ed25519 library when the class is initialized and exposes three static native
 * methods that take byte arrays from the caller and return a boolean result.
 */
package com.hpplay.sdk.source.protocol.encrypt;

import com.hpplay.sdk.source.util.Logger;

public class ED25519Encrypt {
    static {
        // A failed load is logged, not thrown, so the class still initializes; calls to the native
        // methods then fail with UnsatisfiedLinkError.
        try {
            System.loadLibrary("ed25519");
        } catch (Exception e) {
            Logger.error("Ed25519Encrypt", e);
        } catch (UnsatisfiedLinkError e) {
            Logger.error("Ed25519Encrypt", new Exception(e));
        }
    }

    public static native boolean publicKeyGen(byte[] seed, byte[] signature, byte[] publickey);

    public static native boolean sign(byte[] signature, byte[] raw_message, byte[] publicKey, byte[] sharekey);

    public static native boolean verify(byte[] signature, byte[] raw_message, byte[] publicKey);
}
