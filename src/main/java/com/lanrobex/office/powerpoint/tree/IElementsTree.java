package com.lanrobex.office.powerpoint.tree;

/**
 * Elements (paragraph, span, table row or cell properties) laid over a text, each one held at the
 * position of its last character: an element covers the characters after the previous element's
 * position up to and including its own.
 */
public interface IElementsTree<T> {

	/**
	 * Puts the element so that it ends at pos; an element already ending there is replaced.
	 */
	void setElementAtPosition(T element, int pos);

	/**
	 * The element that covers pos, or null when no element ends at or after pos.
	 */
	T getElementAtPosition(int pos);

	/**
	 * The end position of the element that covers pos, or -1 when no element ends at or after pos.
	 */
	int getExactPositionOfElement(int pos);

	/**
	 * The end position of the last element that ends before pos, or -1 when there is none.
	 */
	int getPreviousElementPosition(int pos);

	/**
	 * How many elements cover a character of start..end-1.
	 */
	int getNumElements(int start, int end);

	/**
	 * Iterates the elements in text order from the one that covers pos.
	 */
	IElementsTreeIterator<T> getIterator(int pos);
}
