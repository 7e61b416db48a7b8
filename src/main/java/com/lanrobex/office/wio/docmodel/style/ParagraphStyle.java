package com.lanrobex.office.wio.docmodel.style;

/**
 * A paragraph style, which also carries the run formatting of its text; the style of the next
 * paragraph and the linked run style are ids of Styles (-1 for none).
 */
public class ParagraphStyle extends SpanStyle {

	private static final long serialVersionUID = 1L;

	private int nextID = -1;

	public int getNextID() {
		return nextID;
	}

	public void setNextID(int nextID) {
		this.nextID = nextID;
	}
}
