package com.lanrobex.office.crypto.ooxml;

import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.io.PositionInputStream;

import java.io.IOException;

/**
 * Gives the plain package of an encrypted OOXML document, whose compound file holds it as the
 * "EncryptedPackage" stream described by the "EncryptionInfo" stream.
 */
public abstract class OOXMLDecrypter {

	public static final String ENCRYPTION_INFO = "EncryptionInfo";
	public static final String ENCRYPTED_PACKAGE = "EncryptedPackage";

	/**
	 * A new stream over the decrypted package, read from its start.
	 */
	public abstract PositionInputStream getInputStream() throws IOException;

	/**
	 * The size of the decrypted package.
	 */
	public abstract int size();

	/**
	 * Reads the encryption info and checks the password against it.
	 *
	 * @throws PasswordInvalidException if the password does not open the package
	 */
	public static OOXMLDecrypter createDecrypter(PositionInputStream encryptionInfo,
			PositionInputStream encryptedPackage, String password,
			OOXMLDecrypterConstructionProgressListener listener)
			throws IOException, UnsupportedCryptographyException, PasswordInvalidException {
		OOXMLStandardEncryption encryption = new OOXMLStandardEncryption(encryptionInfo);
		return new OOXMLStandardDecrypter(encryption, password, encryptedPackage, listener);
	}
}
