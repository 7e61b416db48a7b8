package com.melvarex.x.collect.core.crypto;

/**
 * Used by CipherFactory when reflection fails. It refuses to encrypt or decrypt and yields empty
 * keys and IVs.
 */
class FallbackCrypto implements CryptoCipher, CipherFilter, CipherProvider {

    @Override
    public byte[] getKey() {
        return new byte[0];
    }

    @Override
    public byte[] encrypt(byte[] data) {
        throw new IllegalStateException("cipher construction failed, data not encrypted");
    }

    @Override
    public byte[] getIv() {
        return new byte[0];
    }

    @Override
    public byte[] decrypt(byte[] data) {
        throw new IllegalStateException("cipher construction failed, data not decrypted");
    }
}
