package com.lanrobex.office.powerpoint.tree;

/**
 * Walks the elements of an {@link IElementsTree} in text order.
 */
public interface IElementsTreeIterator<T> {

	boolean hasNext();

	T next();

	/**
	 * The end position of the element that next() returned last.
	 */
	int getPosition();
}
