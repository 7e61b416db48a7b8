package com.lanrobex.util;

public final class ArrayUtils {

	private ArrayUtils() {
	}

	/**
	 * Binary search of key in the sorted range [fromIndex, toIndex) of array. Returns the index of
	 * key, or when it is absent the insertion point: the index of the first larger value (toIndex
	 * when there is none), so that callers can use the result as a run index directly.
	 */
	public static int binarySearch(int[] array, int key, int fromIndex, int toIndex) {
		int low = fromIndex;
		int high = toIndex - 1;
		while (low <= high) {
			int mid = (low + high) >>> 1;
			int value = array[mid];
			if (value < key) {
				low = mid + 1;
			} else if (value > key) {
				high = mid - 1;
			} else {
				return mid;
			}
		}
		return low;
	}
}
