/*
 * Builds or parses the header and verifier for RC4 keyed through the CryptoAPI scheme, and writes
 * them back out. Parsing rejects anything other than the expected flags, algorithm, hash, key size
 * and provider.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RC4CryptoAPIEncryptionHeader {
	private static final int VERIFIER_HASH_SIZE = 20;
	public final String CSP = "Microsoft Enhanced Cryptographic Provider v1.0";
	private EncryptionHeader header;
	private EncryptionVerifier verifier;
	private int keySize;

	public RC4CryptoAPIEncryptionHeader() {
		this.keySize = 128;
		this.header = new EncryptionHeader(0xc, 0x6801, 0x8004, 0x80, 0x1,
				this.CSP);
		this.verifier = new EncryptionVerifier(VERIFIER_HASH_SIZE);
	}

	public RC4CryptoAPIEncryptionHeader(InputStream in)
			throws UnsupportedCryptographyException, FileCorruptedException,
			IOException {
		int encryptionFlags = LittleEndian.readInt(in);
		// The flags appear both before the header and inside it, and both copies must pass.
		checkFlags(encryptionFlags);

		this.header = new EncryptionHeader(in);

		checkFlags(header.flags);

		// RC4
		if (header.algId != 0x6801) {
			throw new UnsupportedCryptographyException();
		}

		// SHA-1
		if (header.hashId != 0x8004) {
			throw new UnsupportedCryptographyException();
		}
		this.keySize = header.keySize;
		// A stored key size of 0 is taken as 40 bits.
		if (this.keySize == 0)
			this.keySize = 0x28;

		if (this.keySize < 40 || this.keySize > 128) {
			throw new UnsupportedCryptographyException();
		}

		// The key size must be whole bytes: 56 passes and 60 fails.
		if ((this.keySize & 7) != 0) {
			throw new UnsupportedCryptographyException();
		}

		if (header.providerType != 0x1) {
			throw new UnsupportedCryptographyException();
		}

		verifier = new EncryptionVerifier(in, VERIFIER_HASH_SIZE);

		if (verifier.verifierHashSize != VERIFIER_HASH_SIZE) {
			throw new UnsupportedCryptographyException();
		}
	}

	private static void checkFlags(int flags)
			throws UnsupportedCryptographyException, FileCorruptedException {

		final int fCryptoAPI = 0x4;
		final int fExternal = 0x10;
		final int fAES = 0x20;

		// Only the CryptoAPI bit on its own passes. The external bit alone is unsupported, and
		// with other bits it is treated as corruption. Any AES bit, or a missing CryptoAPI bit, is
		// unsupported, so 0x24 fails.
		int flags2 = (flags & (fCryptoAPI | fAES | fExternal));

		if (flags2 == fExternal) {
			throw new UnsupportedCryptographyException();
		}
		if ((flags2 & fExternal) != 0) {
			throw new FileCorruptedException();
		}
		if (flags2 != fCryptoAPI) {
			throw new UnsupportedCryptographyException();
		}
	}

	public int getKeySize() {
		return keySize;
	}

	public EncryptionHeader getHeader() {
		return header;
	}

	public EncryptionVerifier getVerifier() {
		return verifier;
	}

	public int write(OutputStream out) throws IOException {
		// The leading field is written from the header's own flags, so the separately read leading
		// value is not kept.
		LittleEndian.putInt(this.header.flags, out);
		return 4 + this.header.write(out) + this.verifier.write(out);
	}

}
