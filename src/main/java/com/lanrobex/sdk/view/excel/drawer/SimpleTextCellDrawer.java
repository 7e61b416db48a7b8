package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.sdk.view.excel.view.TableView;

/**
 * Draws a cell's plain text in the paint's style, centred vertically; left, centred or right
 * aligned as set. It paints no fill of its own.
 */
public class SimpleTextCellDrawer implements CellDrawer {

	protected CharSequence text;
	protected Paint.Align align = Paint.Align.LEFT;
	/** Space between the cell's border and its text, in pixels. */
	protected int padding = 2;

	public void setText(CharSequence text) {
		this.text = text;
	}

	public void setAlign(Paint.Align align) {
		this.align = align;
	}

	@Override
	public CharSequence getText() {
		return text;
	}

	@Override
	public void drawBackground(Canvas canvas, Paint paint, Rect rect) {
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect rect, TableView tableView) {
		if (text == null || text.length() == 0) {
			return;
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		float y = rect.exactCenterY() - (fm.ascent + fm.descent) / 2;
		float x;
		Paint.Align old = paint.getTextAlign();
		paint.setTextAlign(align);
		if (align == Paint.Align.CENTER) {
			x = rect.exactCenterX();
		} else if (align == Paint.Align.RIGHT) {
			x = rect.right - padding;
		} else {
			x = rect.left + padding;
		}
		canvas.drawText(text, 0, text.length(), x, y, paint);
		paint.setTextAlign(old);
	}
}
