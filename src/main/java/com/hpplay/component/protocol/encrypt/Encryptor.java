package com.hpplay.component.protocol.encrypt;

/**
 * Encrypts what a session sends and decrypts what it receives.
 */
public interface Encryptor {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
