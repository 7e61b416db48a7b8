/*
 * Wraps POI rich text and exposes its characters as a CharSequence through getString, with
 * formatting runs read by run number. Run i starts at getIndexOfFormattingRun(i) and uses font
 * getFontOfFormattingRun(i) until the next run starts.
 */
package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * Cell text with its formatting runs (font index from a character position on); hands on to the
 * served POI's rich text.
 */
public class HSSFRichTextString implements CharSequence {

	private final org.apache.poi.hssf.usermodel.HSSFRichTextString text;

	public HSSFRichTextString(String string) {
		this(new org.apache.poi.hssf.usermodel.HSSFRichTextString(string));
	}

	HSSFRichTextString(org.apache.poi.hssf.usermodel.HSSFRichTextString text) {
		this.text = text;
	}

	org.apache.poi.hssf.usermodel.HSSFRichTextString poi() {
		return text;
	}

	public String getString() {
		// A null POI string reads as empty, so length returns 0 and charAt throws for every index.
		return text.getString() == null ? "" : text.getString();
	}

	public int numFormattingRuns() {
		return text.numFormattingRuns();
	}

	public int getIndexOfFormattingRun(int index) {
		return text.getIndexOfFormattingRun(index);
	}

	public short getFontOfFormattingRun(int index) {
		return text.getFontOfFormattingRun(index);
	}

	/**
	 * For example, applyFont(0, 3, f) puts font f on the first three characters.
	 */
	public void applyFont(int startIndex, int endIndex, short fontIndex) {
		text.applyFont(startIndex, endIndex, fontIndex);
	}

	@Override
	public int length() {
		return getString().length();
	}

	@Override
	public char charAt(int index) {
		return getString().charAt(index);
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return getString().subSequence(start, end);
	}

	@Override
	public String toString() {
		return getString();
	}
}
