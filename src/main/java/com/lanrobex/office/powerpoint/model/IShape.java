package com.lanrobex.office.powerpoint.model;

/**
 * A shape of a slide, layout or master, with the locks that say what the user may do with it.
 */
public interface IShape {

	boolean isPlaceHolder();

	boolean isMoveable();

	void lockPosition();

	void unlockPosition();

	boolean isResizable();

	void lockSize();

	void unlockSize();

	boolean isSelectable();

	void lockSelection();

	void unlockSelection();
}
