/*
 * Encrypts or decrypts with RC4, keyed per block from a SHA-1 hash of the salt and password. The
 * password constructors either put a fresh random salt and encrypted verifier into the header, or
 * check the password against the stored verifier. Both paths derive h0 and the key size in setInfo
 * and then key block 0. RC4CryptoAPIEncryptionInfo keeps only h0 and the key size, so createCipher
 * can build further ciphers without the password.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

public class RC4CryptoAPIEncryption extends RC4Base {

	public static class RC4CryptoAPIEncryptionInfo extends CryptionInfo {

		@Override
		public RC4Base createCipher() {
			return new RC4CryptoAPIEncryption(this);
		}

		private byte[] h0;
		private int keySize;
	}

	private MessageDigest digest;

	private RC4CryptoAPIEncryptionInfo info;

	private RC4CryptoAPIEncryption(RC4CryptoAPIEncryptionInfo info) {
		this.createMDContext();
		this.info = info;
	}

	public RC4CryptoAPIEncryption(String password,
			RC4CryptoAPIEncryptionHeader header)
			throws UnsupportedCryptographyException {
		this(password, header, false);
	}

	public RC4CryptoAPIEncryption(String password,
			RC4CryptoAPIEncryptionHeader header, boolean verify)
			throws UnsupportedCryptographyException {
		this.createMDContext();
		if (verify) {
			this.verifyPassword(password, header);
		} else {
			this.createStructFromPassword(password, header);
		}
	}

	private void createMDContext() {
		try {
			this.digest = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// This is thrown without a throws clause, so UnsupportedCryptographyException must be
			// unchecked.
			throw new UnsupportedCryptographyException();
		}
	}

	private void setInfo(String password, RC4CryptoAPIEncryptionHeader header)
			throws UnsupportedCryptographyException {
		try {
			info = new RC4CryptoAPIEncryptionInfo();
			byte[] passwordBytes = password.getBytes("UTF-16LE");
			digest.update(header.getVerifier().salt);
			digest.update(passwordBytes);
			info.h0 = digest.digest();
			// The header key size is in bits: 128 becomes 16 bytes and 40 becomes 5.
			info.keySize = (header.getKeySize() >> 3);
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	private void createStructFromPassword(String password,
			RC4CryptoAPIEncryptionHeader header)
			throws UnsupportedCryptographyException {

		EncryptionVerifier verifier = header.getVerifier();
		SecureRandom random = new SecureRandom();
		byte[] verifierBytes = new byte[16];
		random.nextBytes(verifierBytes);

		// Generate salt
		random.nextBytes(verifier.salt);

		// Compute verifierHash
		byte[] verifierHashBytes = digest.digest(verifierBytes);

		// setInfo has to see the new salt, so it runs after the salt is filled. The earlier digest
		// call has already reset the shared digest.
		setInfo(password, header);

		// Init block "0"
		initBlock(0);

		// Copy verifierBytes
		System.arraycopy(verifierBytes, 0, verifier.encryptedVerifier, 0, 16);

		// Copy verifierHashBytes
		System.arraycopy(verifierHashBytes, 0, verifier.encryptedVerifierHash,
				0, verifierHashBytes.length);

		// Both fields are encrypted in one RC4 run, verifier first, and verifyPassword decrypts
		// them in the same order.
		this.crypt(verifier.encryptedVerifier, 0,
				verifier.encryptedVerifier.length);

		this.crypt(verifier.encryptedVerifierHash, 0,
				verifier.encryptedVerifierHash.length);
	}

	private void verifyPassword(String password,
			RC4CryptoAPIEncryptionHeader header)
			throws UnsupportedCryptographyException {

		this.setInfo(password, header);
		this.initBlock(0);

		byte[] verifier = header.getVerifier().encryptedVerifier;
		byte[] verifierHash = header.getVerifier().encryptedVerifierHash;

		byte[] decryptedVerifierBytes = new byte[verifier.length];
		byte[] decryptedVerifierHashBytes = new byte[verifierHash.length];

		// Working on copies leaves the header's encrypted values untouched.
		System.arraycopy(verifier, 0, decryptedVerifierBytes, 0,
				verifier.length);
		System.arraycopy(verifierHash, 0, decryptedVerifierHashBytes, 0,
				verifierHash.length);

		crypt(decryptedVerifierBytes, 0, decryptedVerifierBytes.length);
		crypt(decryptedVerifierHashBytes, 0, decryptedVerifierHashBytes.length);

		// Arrays.equals also requires equal lengths, which are 20 and 20 under the header's
		// checks.
		if (!Arrays.equals(digest.digest(decryptedVerifierBytes),
				decryptedVerifierHashBytes)) {
			throw new PasswordInvalidException();
		}
	}

	@Override
	public void initBlock(int j) {
		// The block key is the SHA-1 of h0 followed by the block number as 4 little-endian bytes,
		// so block 3 appends 03 00 00 00.
		this.digest.update(info.h0, 0, info.h0.length);
		this.digest.update((byte) ((j >> 0) & 0xFF));
		this.digest.update((byte) ((j >> 8) & 0xFF));
		this.digest.update((byte) ((j >> 16) & 0xFF));
		this.digest.update((byte) ((j >> 24) & 0xFF));
		byte[] h = this.digest.digest();
		// A 5-byte (40-bit) key is zero-extended to 16 bytes before keying. Other sizes use the
		// first keySize bytes of the 20-byte hash.
		if (info.keySize == 5) {
			byte[] key = new byte[16];
			System.arraycopy(h, 0, key, 0, info.keySize);
			this.prepareKey(key, 16);
		} else {
			this.prepareKey(h, info.keySize);
		}
	}

	@Override
	public CryptionInfo getCryptionInfo() {
		return info;
	}
}
