/*
 * Derives a cipher key from a password and salt. It takes the SHA-1 of the salt and the UTF-16LE
 * password, rehashes that 50,000 times with a little-endian round counter, and hashes the result
 * with block number 0. DeriveKey then expands the hash, and the output is cut to keySize bytes.
 * The caller's MessageDigest does all the hashing and is left reset.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.util.ProgressObserver;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;

class OOXMLStandardKeyGenerator {

	/**
	 * XORs the hash into a 64-byte buffer padded with 0x36 and hashes it. Only when the digest is
	 * no longer than the key (20 <= 32 for a 32-byte key) is a second block, padded with 0x5C,
	 * hashed and appended, giving 40 bytes. For a 16-byte key the first 20-byte hash is enough.
	 */
	private static byte[] DeriveKey(byte[] finalHash, MessageDigest hash,
			int digestSize, int keySize) {
		byte[] buff1 = new byte[64], buff2 = null;

		int j = 0;
		int i = 0;
		for (i = 0; i < finalHash.length; i++) {
			buff1[j++] = (byte) (finalHash[i] ^ 0x36);
		}
		while (j < 64) {
			buff1[j++] = 0x36;
		}
		byte[] hash1 = hash.digest(buff1);

		if (digestSize <= keySize) {
			j = 0;
			for (i = 0; i < finalHash.length; i++) {
				buff1[j++] = (byte) (finalHash[i] ^ 0x5C);
			}
			while (j < 64)
				buff1[j++] = 0x5C;

			buff2 = hash.digest(buff1);
			byte[] buff3 = new byte[hash1.length + buff2.length];
			System.arraycopy(hash1, 0, buff3, 0, hash1.length);
			System.arraycopy(buff2, 0, buff3, hash1.length, buff2.length);
			buff2 = buff3;
		} else {
			buff2 = hash1;
		}
		return buff2;
	}

	public static byte[] GenerateKey(byte[] salt, MessageDigest hash,
			String password, ProgressObserver observer, int digestSize,
			int keySize) throws UnsupportedFileFormatException {
		try {
			hash.update(salt);
			byte[] hashedPW = password.getBytes("UTF-16LE");
			hashedPW = hash.digest(hashedPW);
			theCycle(hashedPW, hash, observer);
			hash.update(hashedPW);
			byte[] buffer = new byte[4];
			LittleEndian.putInt(buffer, 0, 0);
			buffer = hash.digest(buffer);

			buffer = DeriveKey(buffer, hash, digestSize, keySize);

			byte[] ret = new byte[keySize];
			System.arraycopy(buffer, 0, ret, 0, keySize);
			return ret;

		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedFileFormatException();
		}
	}

	private static void theCycle(byte[] buffer, MessageDigest hash,
			ProgressObserver observer) {
		try {
			byte[] iterator = new byte[4];
			int o = 0;
			int p = 0;
			// Each round rehashes into the buffer in place, which requires the buffer to be
			// exactly the digest length. The observer is notified every 50 rounds.
			for (int i = 0; i < 50000; i++) {
				LittleEndian.putInt(iterator, 0, i);
				hash.update(iterator);
				hash.update(buffer);
				hash.digest(buffer, 0, buffer.length);
				if (observer != null) {
					if (p == 50) {
						p = 0;
						o++;
						observer.notifyProgress(o);
					}
				}
				p++;
			}
		} catch (DigestException e) {
			throw new RuntimeException(e);
		}
	}
}
