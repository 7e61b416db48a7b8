package com.lanrobex.office.powerpoint.extractor.ppt.util;

/**
 * Array helpers for the record lists.
 */
public final class ArrayUtil {

	private ArrayUtil() {
	}

	/**
	 * Moves numToMove elements from moveFrom to moveTo within array; the elements between shift to
	 * fill the gap, so the array keeps all its elements.
	 */
	public static void arrayMoveWithin(Object[] array, int moveFrom, int moveTo, int numToMove) {
		if (numToMove <= 0 || moveFrom == moveTo) {
			return;
		}
		if (moveFrom < 0 || moveFrom + numToMove > array.length) {
			throw new IllegalArgumentException("Asked to move elements outside the array");
		}
		if (moveTo < 0 || moveTo + numToMove > array.length) {
			throw new IllegalArgumentException("Asked to move elements to outside the array");
		}
		Object[] moved = new Object[numToMove];
		System.arraycopy(array, moveFrom, moved, 0, numToMove);
		if (moveFrom > moveTo) {
			// The elements from moveTo up to moveFrom shift right by numToMove.
			System.arraycopy(array, moveTo, array, moveTo + numToMove, moveFrom - moveTo);
		} else {
			// The elements after the moved range up to its new end shift left.
			System.arraycopy(array, moveFrom + numToMove, array, moveFrom, moveTo - moveFrom);
		}
		System.arraycopy(moved, 0, array, moveTo, numToMove);
	}
}
