package com.lanrobex.office.powerpoint.view.screenbox;

/**
 * A laid-out box of the screen model (a paragraph, a row, a table, a cell): its size, the length of
 * the text it holds, and iterators over its children by text offset or by position.
 */
public abstract class BaseBox {

	public abstract int Width();

	public abstract int Height();

	/**
	 * The length of the text the box holds.
	 */
	public abstract int Length();

	/**
	 * The kind of box (1 vertical layout, 3 table cell, ...).
	 */
	public abstract int Type();

	/**
	 * An iterator placed before the child that holds the text offset.
	 */
	public abstract BaseBoxIterator GetChild(int textOffset);

	/**
	 * An iterator placed before the child at the position (x, y).
	 */
	public abstract BaseBoxIterator GetChild(int x, int y);

	/**
	 * Checks that the cached sizes match the children's.
	 */
	public abstract void checkOk();

	protected abstract void clear();
}
