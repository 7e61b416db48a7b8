package com.lanrobex.office.crypto.rc4;

import com.lanrobex.office.exceptions.FileCorruptedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The binary RC4 encryption header: salt, encrypted verifier and encrypted verifier hash, 16 bytes
 * each (the version that precedes them is read by the caller).
 */
public class RC4EncryptionHeader {

	public byte[] salt = new byte[16];
	public byte[] encryptedVerifier = new byte[16];
	public byte[] encryptedVerifierHash = new byte[16];

	public RC4EncryptionHeader() {
	}

	public RC4EncryptionHeader(InputStream in) throws IOException {
		readFully(in, salt);
		readFully(in, encryptedVerifier);
		readFully(in, encryptedVerifierHash);
	}

	private static void readFully(InputStream in, byte[] buffer) throws IOException {
		int done = 0;
		while (done < buffer.length) {
			int n = in.read(buffer, done, buffer.length - done);
			if (n < 0) {
				throw new FileCorruptedException();
			}
			done += n;
		}
	}

	public int write(OutputStream out) throws IOException {
		out.write(salt);
		out.write(encryptedVerifier);
		out.write(encryptedVerifierHash);
		return 48;
	}
}
