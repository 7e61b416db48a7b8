package com.lanrobex.office.powerpoint.view.context;

/**
 * How many characters of a text fit a width, and how wide they are together.
 */
public class TextResult {

	public final int charCount;
	public final float charSumWidth;

	public TextResult(int charCount, float charSumWidth) {
		this.charCount = charCount;
		this.charSumWidth = charSumWidth;
	}
}
