package com.lanrobex.office.powerpoint.properties;

/**
 * A tab stop of a paragraph: its position (EMUs) and how text aligns at it.
 */
public class TabElement implements IArrayPropertyElement {
	private static final long serialVersionUID = 1L;

	/** How text aligns at a tab stop. */
	public enum Alignment {
		Left, Center, Right, Deceimal
	}

	private final int position;
	private final Alignment alignment;

	public TabElement(int position, Alignment alignment) {
		this.position = position;
		this.alignment = alignment;
	}

	public int getPosition() {
		return position;
	}

	public Alignment getAlignment() {
		return alignment;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof TabElement) && ((TabElement) o).position == position
				&& ((TabElement) o).alignment == alignment;
	}

	@Override
	public int hashCode() {
		return position * 31 + (alignment == null ? 0 : alignment.hashCode());
	}
}
