package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.view.TableView;

/**
 * Draws one cell of the table view: its fill first, then its content.
 */
public interface CellDrawer {

	void drawBackground(Canvas canvas, Paint paint, Rect rect);

	void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView);

	/** The cell's text as copied to the clipboard. */
	CharSequence getText();
}
