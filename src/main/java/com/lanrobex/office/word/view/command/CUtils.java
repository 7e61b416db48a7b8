package com.lanrobex.office.word.view.command;

import com.lanrobex.office.word.rendering.WordLayout;

/**
 * Rules the edit commands share.
 */
public class CUtils {

	/**
	 * Whether [start, end) reaches over more than one table cell, or out of a cell: its first and
	 * last characters lie in different layouts.
	 */
	public static boolean acrossTableCells(int start, int end, WordLayout layout) {
		return end > start && layout.getLayoutForCP(start) != layout.getLayoutForCP(end - 1);
	}
}
