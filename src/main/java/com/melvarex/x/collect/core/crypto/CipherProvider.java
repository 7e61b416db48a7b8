/*
 * Supplies the IV bytes that CipherSpec wraps in an IvParameterSpec on every call.
 */
package com.melvarex.x.collect.core.crypto;

public interface CipherProvider {

    byte[] getIv();
}
