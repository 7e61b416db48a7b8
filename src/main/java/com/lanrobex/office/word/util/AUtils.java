package com.lanrobex.office.word.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Array and list helpers of the Word engine.
 */
public final class AUtils {
	private AUtils() {
	}

	/** The list's last element, or null when it is empty. */
	public static <T> T last(List<T> list) {
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	public static char[] copyOfRange(char[] original, int from, int to) {
		return Arrays.copyOfRange(original, from, to);
	}

	/** The list's least value. */
	public static long min(List<Long> list) {
		return Collections.min(list);
	}
}
