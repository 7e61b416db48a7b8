/*
 * Defines line dash patterns as properties that give an int stop list through getDashStopList.
 * There are twelve predefined singletons, each its own anonymous subclass: NONE returns null and
 * the other eleven build a new array on every call. Custom wraps an array supplied by the caller.
 * Equality compares stop lists by content, so a predefined pattern and a Custom holding the same
 * numbers are equal. Cloning returns predefined patterns unchanged as the same singletons and
 * copies only a Custom's array.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.Arrays;

public abstract class LineDashProperty extends Property {

	private static final long serialVersionUID = -3268615249712513425L;
	
	/**
	 * Each predefined constant other than NONE builds a new array per call, so callers may modify
	 * the result without touching the constant. Custom instead hands back its stored array.
	 */
	abstract public int[] getDashStopList();
	
	// 	null
	public static final LineDashProperty NONE = new LineDashProperty(){

		@Override
		public int[] getDashStopList() {
			// Null rather than an empty array. Because Arrays.equals tells null apart from length
			// zero, this equals a Custom wrapping null but not one wrapping new int[0].
			return null;
		}
	};

	// 	[4, 3]
	public static final LineDashProperty DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3, };
		}
	};

	// 	[4, 3, 1, 3]
	public static final LineDashProperty DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 4, 3, 1, 3, };
		}
	};

	// 	[1, 3]
	public static final LineDashProperty DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 3, };
		}
	};

	// 	[8, 3]
	public static final LineDashProperty LARGE_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, };
		}
	};

	// 	[8, 3, 1, 3]
	public static final LineDashProperty LARGE_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3, };
		}
	};

	// 	[8, 3, 1, 3, 1, 3]
	public static final LineDashProperty LARGE_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 8, 3, 1, 3, 1, 3, };
		}
	};

	// 	[1]
	public static final LineDashProperty SOLID = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1, };
		}
	};

	//  [3, 1]
	public static final LineDashProperty SYSTEM_DASH = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, };
		}
	};

	//  [3, 1, 1, 1]
	public static final LineDashProperty SYSTEM_DASH_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1, };
		}
	};

	//  [3, 1, 1, 1, 1, 1]
	public static final LineDashProperty SYSTEM_DASH_DOT_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 3, 1, 1, 1, 1, 1, };
		}
	};

	//  [1, 1]
	public static final LineDashProperty SYSTEM_DOT = new LineDashProperty() {

		@Override
		public int[] getDashStopList() {
			return new int[] { 1, 1, };
		}
	};

	/**
	 * Holds an arbitrary stop list. The constructor keeps the given array reference without
	 * copying, so later changes the caller makes to that array show through getDashStopList,
	 * equals and toString.
	 */
	public static class Custom extends LineDashProperty {
		private int[] dashDot;

		public Custom(int[] dashDot) {
			this.dashDot = dashDot;
		}

		@Override
		public int[] getDashStopList() {

			return this.dashDot;
		}

		@Override
		public Custom clone() throws CloneNotSupportedException {
			// Copies element by element so the clone owns its own array. A null list stays null,
			// an empty list becomes a new empty array, and {2, 5} yields a separate {2, 5}.
			int[] arr;
			if (dashDot == null) {
				arr = null;
			} else if (dashDot != null && dashDot.length == 0) {
				arr = new int[0];
			} else {
				arr = new int[dashDot.length];
				for (int i = 0; i < dashDot.length; i++)
					arr[i] = dashDot[i];
			}
			return new Custom(arr);
		}

	}

	@Override
	public boolean equals(Property prop) {
		// Compares by list content through Arrays.equals. DASH equals new Custom(new int[]{4, 3})
		// and two null lists are equal, while a null argument or any other Property type gives
		// false.
		if (prop instanceof LineDashProperty) {
			LineDashProperty ldp = (LineDashProperty)prop;
			int[] dashStops = ldp.getDashStopList();
			if (Arrays.equals(getDashStopList(), dashStops))
				return true;
		}

		return false;
	}

	@Override
	public LineDashProperty clone() throws CloneNotSupportedException {
		// Each predefined constant is its own anonymous class, so isInstance against that class
		// identifies which singleton this is and returns it instead of a copy. No copy is needed
		// because those lists are rebuilt on every call.
		if(DASH.getClass().isInstance(this)){
			return DASH;
		}else if(DASH_DOT.getClass().isInstance(this)){
			return DASH_DOT;
		}else if(DOT.getClass().isInstance(this)){
			return DOT;
		}else if(LARGE_DASH.getClass().isInstance(this)){
			return LARGE_DASH;
		}else if(LARGE_DASH_DOT.getClass().isInstance(this)){
			return LARGE_DASH_DOT;
		}else if(LARGE_DASH_DOT_DOT.getClass().isInstance(this)){
			return LARGE_DASH_DOT_DOT;
		}else if(SOLID.getClass().isInstance(this)){
			return SOLID;
		}else if(SYSTEM_DASH.getClass().isInstance(this)){
			return SYSTEM_DASH;
		}else if(SYSTEM_DASH_DOT.getClass().isInstance(this)){
			return SYSTEM_DASH_DOT;
		}else if(SYSTEM_DASH_DOT_DOT.getClass().isInstance(this)){
			return SYSTEM_DASH_DOT_DOT;
		}else if(SYSTEM_DOT.getClass().isInstance(this)){
			return SYSTEM_DOT;
		}
		// Reached for NONE and for any other subclass that does not override clone. Custom
		// overrides it, so it never gets here.
		return NONE;
	}

	@Override
	public String toString() {
		// Arrays.toString renders a null list as "null", so NONE prints as getDashStopList()=null.
		return "LineDashProperty [getDashStopList()="
				+ Arrays.toString(getDashStopList()) + "]";
	}
}
