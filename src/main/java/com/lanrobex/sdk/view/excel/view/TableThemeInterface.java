/*
 * Supplies the typeface, colours and paint settings the table view draws with. The set... methods
 * configure a Paint passed in for one part of the table (cell borders, empty-cell fill, headings,
 * freeze line, selection layer), while the get... methods return a colour or the default font.
 */
package com.lanrobex.sdk.view.excel.view;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The colours, strokes and fonts the table view draws its grid, headings and selection with.
 */
public interface TableThemeInterface {
	Typeface getDefaultFont();
	void setCellBorderStyle(Paint paint);
	int getCellBordersColor();
	void setColumnHeadingBackground(Paint paint, Rect headingBounds);
	void setEmptyCellFillStyle(Paint paint);
	void setRowHeadingBackground(Paint paint);
	void setHeadingBorderStyle(Paint paint);
	void setSelectedHeadingBorderStyle(Paint paint);
	int getHeadingBordersColor();
	void setHeadingTextStyle(Paint paint);
	int getHeadingCellsTextColor();
	int getHeadingCellsBackColor();
	void setFreezeLineColor(Paint paint);
	void setSelectedCellLayerStyle(Paint paint);
	void setSelectedCellLayerBorderStyle(Paint paint);
	void setSelectedRowHeadingBackground(Paint paint);
	void setSelectedColumnHeadingBackground(Paint paint, Rect headingBounds);
}
