/*
 * Holds the salt, encrypted verifier and encrypted verifier hash used to check a password. It
 * reads and writes them in a little-endian layout: salt size, 16-byte salt, 16-byte verifier, hash
 * size, then the hash bytes.
 */
package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.exceptions.FileCorruptedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EncryptionVerifier {
	public byte[] salt;
	public byte[] encryptedVerifier;
	public int verifierHashSize;
	public byte[] encryptedVerifierHash;

	public EncryptionVerifier(int verifierHashSize) {
		this.salt = new byte[16];
		this.encryptedVerifier = new byte[16];
		this.verifierHashSize = verifierHashSize;
		this.encryptedVerifierHash = new byte[verifierHashSize];
	}

	/**
	 * The digestSize argument, not the stored hash size, sets how many hash bytes are read. A
	 * short read of any field counts as corruption.
	 */
	public EncryptionVerifier(InputStream in, int digestSize)
			throws IOException {
		this.encryptedVerifierHash = new byte[digestSize];
		int saltSize = LittleEndian.readInt(in);
		if (saltSize != 16) {
			throw new FileCorruptedException();
		}
		this.salt = new byte[16];
		if (16 != in.read(this.salt)) {
			throw new FileCorruptedException();
		}
		this.encryptedVerifier = new byte[16];
		if (16 != in.read(this.encryptedVerifier)) {
			throw new FileCorruptedException();
		}
		this.verifierHashSize = LittleEndian.readInt(in);
		if (digestSize != in.read(this.encryptedVerifierHash)) {
			throw new FileCorruptedException();
		}
	}

	public int write(OutputStream out) throws IOException {
		LittleEndian.putInt(this.salt.length, out);
		out.write(this.salt);
		out.write(this.encryptedVerifier);
		LittleEndian.putInt(this.verifierHashSize, out);
		out.write(this.encryptedVerifierHash);
		// The total counts the 4-byte salt size, the two 16-byte fields and the 4-byte hash size,
		// so a 20-byte hash gives 60.
		return 16 + 4 + 16 + 4 + this.encryptedVerifierHash.length;
	}

}
