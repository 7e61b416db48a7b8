/*
 * Replaces every non-overlapping occurrence of one string in another, optionally ignoring case,
 * and reports the number of replacements through an optional IntRef.
 */
package com.lanrobex.sdk.view.excel.util;

import com.lanrobex.office.util.ref.IntRef;

public class StringUtils {

	/** Helper function for replace all in string */
	public static String replaceAll(String src, String from, String to, boolean isCaseSensetive, IntRef countReplaced) {
		int fromLen = from.length();
		String searchIn = src;
		if (!isCaseSensetive) {
			searchIn = src.toLowerCase();
			from = from.toLowerCase();
		}
		StringBuilder b = new StringBuilder();

		int prev = 0;
		int cur = 0;
		int countReplacements = 0;
		// An empty search string skips the loop, so src is returned unchanged with a count of 0.
		while (cur != -1 && fromLen > 0) {
			cur = searchIn.indexOf(from, prev);
			if (cur != -1) {
				// Copying from src rather than searchIn keeps the original case of the text
				// between matches.
				b.append(src.subSequence(prev, cur));
				b.append(to);
				// The search resumes after the match, so replacing "aa" in "aaa" makes one
				// replacement.
				prev = cur + fromLen;
				++countReplacements;
			}
		}
		b.append(src.subSequence(prev, src.length()));

		if (countReplaced != null) {
			countReplaced.value = countReplacements;
		}
		return b.toString();
	}
}
