/*
 * Holds a comment's text as rich text, together with the row and column of its cell; HSSFCell
 * builds one from POI's comment text.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * A cell's comment: its text and the cell it is attached to.
 */
public class HSSFComment {

	private HSSFRichTextString string;
	private int row;
	private int column;

	public HSSFComment(String text) {
		// A null text becomes an empty string, so a new comment's getString is never null.
		string = new HSSFRichTextString(text == null ? "" : text);
	}

	public HSSFRichTextString getString() {
		return string;
	}

	public void setString(HSSFRichTextString string) {
		this.string = string;
	}

	public void setText(String text) {
		string = new HSSFRichTextString(text);
	}

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getColumn() {
		return column;
	}

	public void setCol(int column) {
		this.column = column;
	}
}
