/*
 * An immutable value compared on both coordinates, so it can key maps and sets; BASE_POINT is the
 * origin.
 */
package com.lanrobex.office.powerpoint.component.atom;

import java.io.Serializable;

/**
 * A point in EMUs.
 */
public final class Coordinate implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final Coordinate BASE_POINT = new Coordinate(0, 0);

	private final long x;
	private final long y;

	public Coordinate(long x, long y) {
		this.x = x;
		this.y = y;
	}

	public long getX() {
		return x;
	}

	public long getY() {
		return y;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Coordinate && ((Coordinate) o).x == x && ((Coordinate) o).y == y;
	}

	@Override
	public int hashCode() {
		// The long result is cut to int; for example, (1, 2) hashes to 33.
		return (int) (x * 31 + y);
	}
}
