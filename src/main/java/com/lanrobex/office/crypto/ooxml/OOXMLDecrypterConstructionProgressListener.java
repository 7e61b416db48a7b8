package com.lanrobex.office.crypto.ooxml;

/**
 * Told how far the key derivation of a decrypter has come, from 0 to 100.
 */
public interface OOXMLDecrypterConstructionProgressListener {

	void setOOXMLDecrypterConstructionProgress(int progress);
}
