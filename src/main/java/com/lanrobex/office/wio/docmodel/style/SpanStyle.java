package com.lanrobex.office.wio.docmodel.style;

/**
 * A character (run) style; the linked paragraph style is an id of Styles (-1 for none).
 */
public class SpanStyle extends Style {

	private static final long serialVersionUID = 1L;

	private int linkID = -1;

	public int getLinkID() {
		return linkID;
	}

	public void setLinkID(int linkID) {
		this.linkID = linkID;
	}
}
