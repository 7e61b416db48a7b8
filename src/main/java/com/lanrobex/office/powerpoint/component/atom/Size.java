/*
 * An immutable width and height pair with value equality; EMPTY_SIZE is the zero size.
 */
package com.lanrobex.office.powerpoint.component.atom;

import java.io.Serializable;

/**
 * A width and height in EMUs.
 */
public final class Size implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final Size EMPTY_SIZE = new Size(0, 0);

	private final long width;
	private final long height;

	public Size(long width, long height) {
		this.width = width;
		this.height = height;
	}

	public long getWidth() {
		return width;
	}

	public long getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Size && ((Size) o).width == width && ((Size) o).height == height;
	}

	@Override
	public int hashCode() {
		// Mixes both sides into a long and keeps its low 32 bits; for example, 2 by 3 gives 65,
		// and equal sizes hash alike.
		return (int) (width * 31 + height);
	}
}
