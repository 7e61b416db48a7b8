package com.lanrobex.office.wio.docmodel.style;

/**
 * A paragraph style; the style of the next paragraph and the linked run style are ids of Styles
 * (-1 for none).
 */
public class ParagraphStyle extends Style {

	private static final long serialVersionUID = 1L;

	private int nextID = -1;

	private int linkID = -1;

	public int getNextID() {
		return nextID;
	}

	public void setNextID(int nextID) {
		this.nextID = nextID;
	}

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}
}
