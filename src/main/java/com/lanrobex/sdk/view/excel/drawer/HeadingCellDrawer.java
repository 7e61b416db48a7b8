package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.view.TableThemeInterface;
import com.lanrobex.sdk.view.excel.view.TableView;

/**
 * Draws a row or column heading ("1", "A"): the theme's heading background, selected or not, and
 * the name centred in the heading text style. A null name draws the corner cell's background.
 */
public class HeadingCellDrawer extends SimpleTextCellDrawer {

	private final TableThemeInterface theme;
	private boolean row;
	private boolean selected;

	public HeadingCellDrawer(TableThemeInterface theme) {
		this.theme = theme;
		align = Paint.Align.CENTER;
	}

	public void setHeadingName(String name, boolean row, boolean selected) {
		setText(name);
		this.row = row;
		this.selected = selected;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, Rect rect) {
		if (row) {
			if (selected) {
				theme.setSelectedRowHeadingBackground(paint);
			} else {
				theme.setRowHeadingBackground(paint);
			}
		} else if (selected) {
			theme.setSelectedColumnHeadingBackground(paint, rect);
		} else {
			theme.setColumnHeadingBackground(paint, rect);
		}
		canvas.drawRect(rect, paint);
		paint.setShader(null);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
		drawBackground(canvas, paint, rect);
		if (text != null) {
			theme.setHeadingTextStyle(paint);
			super.draw(canvas, paint, rect, tableView);
		}
	}
}
