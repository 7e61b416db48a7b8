package com.lanrobex.sdk;

import android.graphics.Rect;

import java.util.ArrayList;

import olivejavax.oliveannotation.Nullable;

public interface WorkBookViewController extends DocumentViewController,
		PageViewController {
	/**
	 * The sheet names, in index order; the indexes match changeSheet and isSheetHidden.
	 */
	public ArrayList<String> getSheetsName();

	public void changeSheet(int index);

	public boolean isSheetHidden(int sheetIndex);

	/**
	 * Scrolls by dl pixels horizontally and dt pixels vertically.
	 */
	public void scrollBy(int dl, int dt);

	public String getSelectionText();

	@Nullable
	public InternalCopyListener setInternalCopyListener(
			@Nullable InternalCopyListener l);

	/**
	 * Set excel print area column/row. All the column index and row index
	 * start from 0.
	 * 
	 * @param column
	 *            the column that you want to set
	 * @param row
	 *            the row that you want to set
	 * @param newBitmap
	 *            the print area rectangle
	 */
	void setPrintCut(int column, int row, Rect newBitmap);
}
