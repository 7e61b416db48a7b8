/*
 * Encrypts or decrypts with RC4, keyed per block from MD5 hashes of the password and salt. The
 * password constructors either fill the header with a fresh salt and encrypted verifier, or check
 * the password against it. Both paths compute h1 in genH1 and key block 0 before running the
 * verifier through the cipher. RC4EncryptionInfo keeps h1, so createCipher can build further
 * ciphers without the password.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import com.google.common.base.Preconditions;

public class RC4Encryption extends RC4Base {

	public static class RC4EncryptionInfo extends CryptionInfo {

		@Override
		public RC4Base createCipher() {
			return new RC4Encryption(this);
		}

		private byte[] h1 = new byte[16];

	}

	private MessageDigest digest;
	private RC4EncryptionInfo info;

	private RC4Encryption(RC4EncryptionInfo info) {
		this.createMDContext();
		this.info = info;
	}

	public RC4Encryption(String password, RC4EncryptionHeader header)
			throws UnsupportedCryptographyException {
		this(password, header, false);
	}

	public RC4Encryption(String password, RC4EncryptionHeader header,
			boolean verify) throws UnsupportedCryptographyException,
			PasswordInvalidException {
		this.createMDContext();
		this.info = new RC4EncryptionInfo();
		if (verify) {
			this.verifyPassword(password, header);
		} else {
			this.createStructFromPassword(password, header);
		}
	}

	private void createMDContext() throws UnsupportedCryptographyException {
		try {
			this.digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	private void genH1(String password, byte[] salt)
			throws UnsupportedCryptographyException {

		// The check throws IllegalArgumentException for passwords longer than 16 characters.
		Preconditions.checkArgument(password.length() <= 16);

		try {
			byte[] hPw = digest.digest(password.getBytes("UTF-16LE"));
			// Feeds the first 5 bytes of the password hash plus the salt 16 times, which is 336
			// bytes with a 16-byte salt, and writes the MD5 of that into h1.
			for (int i = 0; i < 16; i++) {
				digest.update(hPw, 0, 5);
				digest.update(salt);
			}
			this.digest.digest(this.info.h1, 0, this.info.h1.length);
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedCryptographyException(e);
		} catch (DigestException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	private void createStructFromPassword(String password,
			RC4EncryptionHeader structDocEncryption)
			throws UnsupportedCryptographyException {

		Preconditions.checkArgument(password.length() <= 16);

		try {
			SecureRandom random = new SecureRandom();
			random.nextBytes(structDocEncryption.salt);
			random.nextBytes(structDocEncryption.encryptedVerifier);

			// The hash of the random verifier goes straight into the header's hash field, 16
			// bytes, matching MD5's output.
			digest.update(structDocEncryption.encryptedVerifier, 0, 16);
			digest.digest(structDocEncryption.encryptedVerifierHash, 0, 16);

			genH1(password, structDocEncryption.salt);

			// Both fields are encrypted in place in one RC4 run, verifier first, which is the
			// order verifyPassword uses to decrypt.
			this.initBlock(0);
			this.crypt(structDocEncryption.encryptedVerifier, 0, 16);

			this.crypt(structDocEncryption.encryptedVerifierHash, 0, 16);

		} catch (DigestException e) {
			throw new UnsupportedCryptographyException(e);
		}

	}

	private void verifyPassword(String password,
			RC4EncryptionHeader structDocEncryption)
			throws UnsupportedCryptographyException, PasswordInvalidException {

		// Longer passwords are reported as wrong instead of reaching genH1's argument check.
		if (password.length() > 16) {
			throw new PasswordInvalidException();
		}

		try {
			this.genH1(password, structDocEncryption.salt);
			byte[] encryptedVerifier = new byte[16];
			byte[] encryptedVerifierHash = new byte[16];
			System.arraycopy(structDocEncryption.encryptedVerifier, 0,
					encryptedVerifier, 0, 16);
			System.arraycopy(structDocEncryption.encryptedVerifierHash, 0,
					encryptedVerifierHash, 0, 16);
			this.initBlock(0);
			this.crypt(encryptedVerifier, 0, 16);

			this.crypt(encryptedVerifierHash, 0, 16);

			this.digest.update(encryptedVerifier, 0, 16);
			// The decrypted verifier buffer is reused to hold its own MD5, which must then equal
			// the decrypted hash.
			this.digest.digest(encryptedVerifier, 0, 16);

			if (!Arrays.equals(encryptedVerifier, encryptedVerifierHash)) {
				throw new PasswordInvalidException();
			}

		} catch (DigestException e) {
			throw new UnsupportedCryptographyException(e);
		}
	}

	@Override
	public void initBlock(int j) {
		// The block key is the MD5 of the first 5 bytes of h1 and the block number as 4
		// little-endian bytes, used as a 16-byte RC4 key.
		this.digest.update(this.info.h1, 0, 5);
		this.digest.update((byte) ((j >> 0) & 0xFF));
		this.digest.update((byte) ((j >> 8) & 0xFF));
		this.digest.update((byte) ((j >> 16) & 0xFF));
		this.digest.update((byte) ((j >> 24) & 0xFF));
		this.prepareKey(this.digest.digest(), 16);
	}

	@Override
	public CryptionInfo getCryptionInfo() {
		return this.info;
	}

}
