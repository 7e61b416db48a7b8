package com.lanrobex.office.crypto;

/**
 * What a cipher keeps of the password once it has been checked, so that more ciphers of the same
 * document can be made without it.
 */
public abstract class CryptionInfo {

	public abstract Crypto createCipher();
}
