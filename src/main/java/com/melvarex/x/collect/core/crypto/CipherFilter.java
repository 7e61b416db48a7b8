/*
 * Supplies the raw key bytes that CipherSpec passes to SecretKeySpec on every call.
 */
package com.melvarex.x.collect.core.crypto;

public interface CipherFilter {

    byte[] getKey();
}
