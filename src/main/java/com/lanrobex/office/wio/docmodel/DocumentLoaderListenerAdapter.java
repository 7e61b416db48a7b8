package com.lanrobex.office.wio.docmodel;

/**
 * An IDocumentLoaderListener that ignores progress and knows no password; override what is
 * needed.
 */
public class DocumentLoaderListenerAdapter implements IDocumentLoaderListener {

	@Override
	public void notifyLoad(int progress) {
	}

	@Override
	public String providePassword() {
		return null;
	}
}
