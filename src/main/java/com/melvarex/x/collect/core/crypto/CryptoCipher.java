/*
 * Contract for byte-array encrypt and decrypt. CipherSpec implements it, and CipherFactory.create
 * builds instances by reflection.
 */
package com.melvarex.x.collect.core.crypto;

public interface CryptoCipher {

    byte[] encrypt(byte[] original) throws Exception;

    byte[] decrypt(byte[] original) throws Exception;
}
