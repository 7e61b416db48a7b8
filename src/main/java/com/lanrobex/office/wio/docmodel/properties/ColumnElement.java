/*
 * Describes one column as two immutable twip values, compared by value so it can sit in lists
 * compared with equals and in hash-based collections.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * One text column of a section: its width and the space after it (twips).
 */
public class ColumnElement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int width;

	private final int spaceBeforeFollowingColumn;

	public ColumnElement(int width, int spaceBeforeFollowingColumn) {
		this.width = width;
		this.spaceBeforeFollowingColumn = spaceBeforeFollowingColumn;
	}

	public int getWidth() {
		return width;
	}

	public int getSpaceBeforeFollowingColumn() {
		return spaceBeforeFollowingColumn;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ColumnElement && ((ColumnElement) o).width == width
				&& ((ColumnElement) o).spaceBeforeFollowingColumn == spaceBeforeFollowingColumn;
	}

	@Override
	public int hashCode() {
		// Combines both fields: width 4320 and space 720 give 4320*31+720 = 134640.
		return width * 31 + spaceBeforeFollowingColumn;
	}
}
