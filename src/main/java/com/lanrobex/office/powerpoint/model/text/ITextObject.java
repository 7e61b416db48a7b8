package com.lanrobex.office.powerpoint.model.text;

/**
 * A part of a text tree that spans some characters: a piece of text or a node of pieces.
 */
public interface ITextObject {

	int getTextLength();

	/**
	 * Throws IllegalStateException when the object's layout is broken.
	 */
	void check();
}
