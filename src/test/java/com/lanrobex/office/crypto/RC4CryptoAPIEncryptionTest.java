/*
 * Checks that a CryptoAPI RC4 header round-trips for its password. A header is filled by
 * constructing an encryption for "secret", serialised, and parsed back. Data encrypted by the
 * writer in block 3 is then decrypted by a cipher built from the parsed header, in two pieces and
 * out of order. The second test opens the same header with a differently cased password and
 * expects PasswordInvalidException.
 */
package com.lanrobex.office.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import com.lanrobex.office.crypto.rc4.RC4CryptoAPIEncryption;
import com.lanrobex.office.crypto.rc4.RC4CryptoAPIEncryptionHeader;
import com.lanrobex.office.exceptions.PasswordInvalidException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

/**
 * A CryptoAPI RC4 header written for a password opens with that password only, and its cipher
 * decrypts what the writer's cipher encrypted, block by block.
 */
public class RC4CryptoAPIEncryptionTest {

	@Test
	public void passwordOpensWhatItEncrypted() throws IOException {
		RC4CryptoAPIEncryptionHeader header = new RC4CryptoAPIEncryptionHeader();
		// Constructed before header.write, so whatever the construction sets in the header is in
		// the bytes the reader parses.
		Crypto writer = new RC4CryptoAPIEncryption("secret", header);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		header.write(stream);
		RC4CryptoAPIEncryptionHeader read = new RC4CryptoAPIEncryptionHeader(
				new ByteArrayInputStream(stream.toByteArray()));

		byte[] plain = "the document's text, in block 3".getBytes("UTF-8");
		byte[] data = plain.clone();
		writer.initBlock(3);
		writer.crypt(data, 0, data.length);
		// Guards against a cipher that leaves the data unchanged, which would make the round trip
		// pass trivially.
		assertFalse(Arrays.equals(plain, data));

		// The three-argument form with true opens an existing header with the password; the cipher
		// comes from its cryption info.
		Crypto reader = new RC4CryptoAPIEncryption("secret", read, true).getCryptionInfo().createCipher();
		reader.initBlock(3);
		// Decrypts bytes 4 onward after skipping the first four, then restarts block 3 for bytes 0
		// to 3. The plain text only comes back if skip keeps the keystream in step with the
		// writer's offset.
		reader.skip(4);
		reader.crypt(data, 4, data.length - 4);
		reader.initBlock(3);
		reader.crypt(data, 0, 4);
		assertArrayEquals(plain, data);
	}

	@Test(expected = PasswordInvalidException.class)
	public void otherPasswordIsRefused() throws IOException {
		RC4CryptoAPIEncryptionHeader header = new RC4CryptoAPIEncryptionHeader();
		new RC4CryptoAPIEncryption("secret", header);
		// Same header, password differing only in case: it must be refused.
		new RC4CryptoAPIEncryption("Secret", header, true);
	}
}
