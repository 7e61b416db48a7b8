package com.lanrobex.office.word.rendering.table;

import com.lanrobex.office.word.rendering.Line;

/**
 * The one line of a table block, as high as the table's rows below its top margin.
 */
public class TableLine extends Line {
	private int mContentHeight;

	@Override
	public boolean isTableLine() {
		return true;
	}

	public void setContentHeight(int height) {
		mContentHeight = height;
	}

	/** The top of the rows, below the line's top margin. */
	public int contentTop() {
		return top() + marginTop();
	}

	@Override
	public int height() {
		return marginTop() + mContentHeight;
	}
}
