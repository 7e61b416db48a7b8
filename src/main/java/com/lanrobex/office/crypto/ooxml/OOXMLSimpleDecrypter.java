/*
 * Opens a compound file from disk, reads its EncryptionInfo and EncryptedPackage streams whole
 * into memory, and hands both to OOXMLDecrypter.createDecrypter, which checks the password.
 * verifyPassword reports a rejected password as false. decrypt copies the decrypter's plain stream
 * into the destination file. BytesInputStream wraps the in-memory bytes as the positioned streams
 * the decrypter takes.
 */
package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.olivefs.filesystem.DirectoryNode;
import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.io.PositionInputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Checks passwords of, and decrypts, encrypted OOXML files given by their path.
 */
public class OOXMLSimpleDecrypter {

	private OOXMLSimpleDecrypter() {
	}

	/**
	 * True when the password opens the encrypted file.
	 */
	public static boolean verifyPassword(String path, String password) throws IOException {
		// Only PasswordInvalidException becomes false; any other exception from open passes on to
		// the caller.
		try {
			open(new File(path), password);
			return true;
		} catch (PasswordInvalidException e) {
			return false;
		}
	}

	/**
	 * Writes the plain package of the encrypted file src to dest.
	 *
	 * @throws PasswordInvalidException if the password does not open it
	 */
	public static void decrypt(File src, File dest, String password) throws IOException {
		// open checks the password first, so a wrong password throws before the destination file
		// is created.
		OOXMLDecrypter decrypter = open(src, password);
		InputStream in = decrypter.getInputStream();
		OutputStream out = new FileOutputStream(dest);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
	}

	private static OOXMLDecrypter open(File src, String password) throws IOException {
		DirectoryNode root = new OliveFSFileSystem(new FileInputStream(src)).getRoot();
		// A null listener means no progress is reported during key derivation.
		return OOXMLDecrypter.createDecrypter(
				new BytesInputStream(readStream(root, OOXMLDecrypter.ENCRYPTION_INFO)),
				new BytesInputStream(readStream(root, OOXMLDecrypter.ENCRYPTED_PACKAGE)), password, null);
	}

	private static byte[] readStream(DirectoryNode root, String name) throws IOException {
		// Each named stream is read to its end into one array, so the whole package is held in
		// memory.
		InputStream in = root.createDocumentInputStream(name);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** A positioned stream over bytes in memory. */
	private static final class BytesInputStream extends PositionInputStream {
		private final byte[] data;
		private int position;

		BytesInputStream(byte[] data) {
			this.data = data;
		}

		@Override
		public int read() {
			// Masking to 0..255 keeps a byte of 0xFF from being returned as -1, which would look
			// like end of stream.
			return position < data.length ? data[position++] & 0xFF : -1;
		}

		@Override
		public int read(byte[] b, int off, int len) {
			if (position >= data.length) {
				// A zero-length request returns 0 even at the end, as InputStream requires.
				return len == 0 ? 0 : -1;
			}
			int n = Math.min(len, data.length - position);
			System.arraycopy(data, position, b, off, n);
			position += n;
			return n;
		}

		@Override
		public long skip(long n) {
			// A negative n skips nothing, and the target stops at the end: at position 90 of 100,
			// skip(100) moves to 100 and returns 10.
			long target = Math.min(data.length, position + Math.max(0, n));
			long skipped = target - position;
			position = (int) target;
			return skipped;
		}

		@Override
		public long position() {
			return position;
		}

		@Override
		public void position(long position) {
			// The new position is clamped to 0..size, so position(-5) gives 0.
			this.position = (int) Math.max(0, Math.min(position, data.length));
		}

		@Override
		public long size() {
			return data.length;
		}
	}
}
