package com.melvarex.x.collect.core.crypto;

/**
 * Used by CipherFactory when reflection fails. It passes data through and yields empty keys and
 * IVs.
 */
class FallbackCrypto implements CryptoCipher, CipherFilter, CipherProvider {

    @Override
    public byte[] getKey() {
        return new byte[0];
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return data;
    }

    @Override
    public byte[] getIv() {
        return new byte[0];
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return data;
    }
}
