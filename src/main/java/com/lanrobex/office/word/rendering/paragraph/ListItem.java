package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.word.content.Paragraph;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The numbering of list items.
 */
public class ListItem {
	private static final int LEVELS = 9;
	private static final int UNSET = Integer.MIN_VALUE;

	/**
	 * Counts the items of each list through the document: an item raises its level's number
	 * (from the level's start) and starts the deeper levels anew.
	 */
	public static class Calculator {
		private final Map<Integer, int[]> mNumbers = new HashMap<Integer, int[]>();
		private final Map<Integer, Integer> mLevels = new HashMap<Integer, Integer>();

		public void reset() {
			mNumbers.clear();
			mLevels.clear();
		}

		public void update(Paragraph p) {
			int level = Math.max(0, Math.min(p.listLevel(), LEVELS - 1));
			int[] numbers = mNumbers.get(p.listId());
			int[] starts = p.listStartNumber();
			if (numbers == null) {
				numbers = new int[LEVELS];
				Arrays.fill(numbers, UNSET);
				mNumbers.put(p.listId(), numbers);
			}
			numbers[level] = numbers[level] == UNSET ? starts[level] : numbers[level] + 1;
			for (int i = level + 1; i < LEVELS; i++) {
				numbers[i] = UNSET;
			}
			for (int i = 0; i < level; i++) {
				if (numbers[i] == UNSET) {
					numbers[i] = starts[i];
				}
			}
			mLevels.put(p.listId(), level);
		}

		/** The numbers of the list's levels down to its last item's level. */
		public int[] getListNumbers(int listId) {
			int[] numbers = mNumbers.get(listId);
			if (numbers == null) {
				return new int[0];
			}
			int[] result = new int[mLevels.get(listId) + 1];
			System.arraycopy(numbers, 0, result, 0, result.length);
			return result;
		}
	}
}
