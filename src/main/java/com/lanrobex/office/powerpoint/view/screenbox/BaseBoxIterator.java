package com.lanrobex.office.powerpoint.view.screenbox;

import java.util.ListIterator;

/**
 * Walks a box's children, keeping the text and y offsets of the child last returned, and the
 * box's cached sizes in step with changes made through it.
 */
public interface BaseBoxIterator extends ListIterator<BaseBox> {

	BaseBoxIterator Clone();

	/**
	 * The child after the cursor, without moving it.
	 */
	BaseBox getNext();

	int getTextOffset();

	int getYOffset();

	/**
	 * The child last returned changed its width and height by these amounts.
	 */
	void notifyExtendChanged(int widthDiff, int heightDiff);

	/**
	 * The child last returned changed its text length by this amount.
	 */
	void notifyTextSizeChanged(int textDiff);
}
