package com.lanrobex.office.wio.docmodel.impl;

/**
 * A text of the document other than the main one (a text box, header, note), known by its index
 * in the document.
 */
public class IndexedTextDocument extends TextDocument {

	private final int index;

	public IndexedTextDocument(WordDocument wordDocument, int index) {
		super(wordDocument);
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
