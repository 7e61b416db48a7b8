/*
 * Gives objects a vertical extent and provides a binary search for the object covering a vertical
 * position in a list ordered by top.
 */
package com.lanrobex.office.word.rendering;

import java.util.List;

/**
 * Simple interface to tell a rectangular objects is located vertically.
 */
public interface VerticalObject {

	int top();

	int bottom();


	public class Finder {
		public static int getObjectForVertical(int vertical,
		                                       List<? extends VerticalObject> objs) {
			// min is the last index known to have top <= vertical. With tops 0, 50, 100 and
			// vertical 70, the search returns 1. A vertical above the first top returns 0, and so
			// does an empty list.
			int min = -1, max = objs.size();
			while (max - min > 1) {
				final int middle = (max + min) / 2;
				if (getTop(middle, objs) > vertical) {
					max = middle;
				} else {
					min = middle;
				}
			}
			return min < 0 ? 0 : min;
		}

		private static int getTop(int index, List<? extends VerticalObject> objs) {
			index = Math.max(0, index);
			index = Math.min(objs.size() - 1, index);
			return objs.get(index).top();
		}
	}

}
