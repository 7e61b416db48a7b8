/*
 * An immutable tab stop made of three ints. Unlike the Property values, it overrides
 * equals(Object) and hashCode directly, so equal stops behave as equal keys in hash-based
 * collections.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;

/**
 * One tab stop: alignment, position (twips) and leader.
 */
public class TabElement implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Tab alignments in the order of the .doc jc codes.
	 */
	public static class Alignment {
		public static final int Left = 0;
		public static final int Center = 1;
		public static final int Right = 2;
		public static final int Decimal = 3;
		public static final int Bar = 4;
		public static final int Clear = 5;
		public static final int Num = 6;
	}

	private final int alignment;

	private final int position;

	private final int leader;

	public TabElement(int alignment, int position, int leader) {
		this.alignment = alignment;
		this.position = position;
		this.leader = leader;
	}

	public int getAlignment() {
		return alignment;
	}

	public int getPosition() {
		return position;
	}

	public int getLeader() {
		return leader;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TabElement && ((TabElement) o).alignment == alignment
				&& ((TabElement) o).position == position && ((TabElement) o).leader == leader;
	}

	@Override
	public int hashCode() {
		// Mixes the three fields with the factor 31: alignment 1, position 720 and leader 0 give
		// (31+720)*31+0 = 23281, and stops that are equal under equals always give equal hashes.
		return (alignment * 31 + position) * 31 + leader;
	}
}
