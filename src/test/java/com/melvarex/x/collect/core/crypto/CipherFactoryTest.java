package com.melvarex.x.collect.core.crypto;

import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import org.junit.Test;

/** A cipher the factory cannot construct encrypts nothing, rather than handing the data on as it is. */
public class CipherFactoryTest {

    @Test
    public void aCipherThatFailsToConstructDoesNotPassDataThrough() {
        // CipherSpec takes a key provider and an IV provider; asking for a one-argument constructor fails.
        CryptoCipher cipher = CipherFactory.create(CipherSpec.class, new Object[]{new CipherKeys()}, CipherFilter.class);
        byte[] data = "lat=30.1,lng=120.2".getBytes(StandardCharsets.UTF_8);
        assertThrows(Exception.class, () -> cipher.encrypt(data));
    }
}
