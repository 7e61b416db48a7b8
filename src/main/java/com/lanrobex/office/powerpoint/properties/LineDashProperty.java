package com.lanrobex.office.powerpoint.properties;

import java.util.Arrays;

/**
 * The dash pattern of a line: alternating dash and space lengths in multiples of the line's
 * width. SOLID and NONE have no pattern and are each of their own class.
 */
public abstract class LineDashProperty implements Property {
	private static final long serialVersionUID = 1L;

	/** A continuous line. */
	public static final class Solid extends LineDashProperty {
		private static final long serialVersionUID = 1L;

		@Override
		public int[] getDashStopList() {
			return null;
		}
	}

	/** No line dashing given. */
	public static final class None extends LineDashProperty {
		private static final long serialVersionUID = 1L;

		@Override
		public int[] getDashStopList() {
			return null;
		}
	}

	/** A dash pattern, preset or custom. */
	public static class Dashed extends LineDashProperty {
		private static final long serialVersionUID = 1L;
		private final int[] stops;

		public Dashed(int... stops) {
			this.stops = stops;
		}

		@Override
		public int[] getDashStopList() {
			return stops.clone();
		}

		@Override
		public boolean equals(Property p) {
			return (p instanceof Dashed) && Arrays.equals(stops, ((Dashed) p).stops);
		}
	}

	public static final LineDashProperty SOLID = new Solid();
	public static final LineDashProperty NONE = new None();
	public static final LineDashProperty DASH = new Dashed(4, 3);
	public static final LineDashProperty DASH_DOT = new Dashed(4, 3, 1, 3);
	public static final LineDashProperty DOT = new Dashed(1, 3);
	public static final LineDashProperty LARGE_DASH = new Dashed(8, 3);
	public static final LineDashProperty LARGE_DASH_DOT = new Dashed(8, 3, 1, 3);
	public static final LineDashProperty LARGE_DASH_DOT_DOT = new Dashed(8, 3, 1, 3, 1, 3);
	public static final LineDashProperty SYSTEM_DASH = new Dashed(3, 1);
	public static final LineDashProperty SYSTEM_DOT = new Dashed(1, 1);
	public static final LineDashProperty SYSTEM_DASH_DOT = new Dashed(3, 1, 1, 1);
	public static final LineDashProperty SYSTEM_DASH_DOT_DOT = new Dashed(3, 1, 1, 1, 1, 1);

	/**
	 * Dash and space lengths in multiples of the line width; null for SOLID and NONE.
	 */
	public abstract int[] getDashStopList();

	@Override
	public boolean equals(Property p) {
		return p != null && p.getClass() == getClass();
	}
}
