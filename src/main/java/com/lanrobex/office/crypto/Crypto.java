package com.lanrobex.office.crypto;

/**
 * A block cipher stream of an encrypted binary document: each block of the document is decrypted
 * (or encrypted, the same operation) with a key stream that starts anew at initBlock.
 */
public interface Crypto {

	/**
	 * Starts the key stream of block j.
	 */
	void initBlock(int j);

	/**
	 * Crypts len bytes of data from off in place, going on along the key stream.
	 */
	void crypt(byte[] data, int off, int len);

	/**
	 * Moves len bytes along the key stream without crypting anything.
	 */
	void skip(int len);

	CryptionInfo getCryptionInfo();
}
