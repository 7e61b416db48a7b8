package com.lanrobex.office.powerpoint.model.text;

/**
 * The characters of a shape's text, held as pieces; positions count characters from 0.
 */
public interface ITextTree {

	void appendText(CharSequence text);

	/**
	 * The characters of start..end-1.
	 */
	CharSequence getText(int start, int end);

	int getTextLength();
}
