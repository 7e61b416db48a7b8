package com.lanrobex.office.wio.docmodel;

/**
 * Hears how loading (or saving) a document goes and answers the password of an encrypted file.
 */
public interface IDocumentLoaderListener {

	/**
	 * Progress in per mille (0..1000).
	 */
	void notifyLoad(int progress);

	/**
	 * The password of an encrypted document, or null.
	 */
	String providePassword();
}
