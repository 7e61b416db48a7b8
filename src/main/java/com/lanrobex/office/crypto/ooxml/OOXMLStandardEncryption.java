package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.crypto.rc4.EncryptionHeader;
import com.lanrobex.office.crypto.rc4.EncryptionVerifier;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The "EncryptionInfo" stream of an OOXML package under standard encryption (version 3.2 or 4.2):
 * flags, the encryption header and the AES verifier.
 */
public class OOXMLStandardEncryption {

	/** AES-128, AES-192 and AES-256 algorithm ids. */
	private static final int AES_128 = 0x660E;
	private static final int AES_256 = 0x6610;
	/** The encrypted verifier hash is a 20-byte SHA-1 padded to two AES blocks. */
	private static final int ENCRYPTED_HASH_SIZE = 32;

	public final int versionMajor;
	public final int versionMinor;
	public final EncryptionHeader header;
	public final EncryptionVerifier verifier;

	/**
	 * Reads the stream from its start (the version comes first).
	 */
	public OOXMLStandardEncryption(InputStream in) throws IOException {
		versionMajor = LittleEndian.readUShort(in);
		versionMinor = LittleEndian.readUShort(in);
		if ((versionMajor != 3 && versionMajor != 4) || versionMinor != 2) {
			throw new UnsupportedCryptographyException();
		}
		LittleEndian.readInt(in);
		header = new EncryptionHeader(in);
		if (header.algId < AES_128 || header.algId > AES_256) {
			throw new UnsupportedCryptographyException();
		}
		verifier = new EncryptionVerifier(in, ENCRYPTED_HASH_SIZE);
	}
}
