/*
 * Paints a table already laid out in a TableBox, taking the cells in order. Each cell is filled
 * and outlined in table-style colors, picked by the conditional-format value for the cell's text
 * offset, and then its rows of text are drawn. A running character offset ties each cell and row
 * to its paragraph and span properties. Span settings are written into the shared graphics context
 * font before each draw, so that font is left changed afterwards.
 */
package com.lanrobex.office.powerpoint.view.boxmaster;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.ParagraphStyle;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TablePropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.TableStyleGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextDrawer;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBoxIterator;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableBox;
import com.lanrobex.office.powerpoint.view.screenbox.TableCellBox;

/**
 * Draws a laid-out table: each cell's fill and borders in the table style's colors for the cell's
 * conditional format, then the rows of its paragraphs, span by span, with their bullets.
 */
public class TableDrawer {

	/**
	 * Paragraph property id that alignmentShift looks up to find the paragraph's alignment.
	 */
	private static final int ALIGNMENT = 205;

	private final View view;
	private final GraphicsContext gc;
	private final PPTContext context;
	private final IImageSource imageSource;
	private final TableShape table;
	private final ColorScheme colorScheme;
	private final ListPropertiesGetter listStyle;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TableDrawer(View view, GraphicsContext gc, PPTContext context, IImageSource imageSource,
			TableShape table, ColorScheme colorScheme, ListPropertiesGetter listStyle) {
		this.view = view;
		this.gc = gc;
		this.context = context;
		this.imageSource = imageSource;
		this.table = table;
		this.colorScheme = colorScheme;
		this.listStyle = listStyle;
	}

	public void drawTable(TableBox tableBox, Canvas canvas, TablePropertiesGetter tableProperties,
			TableStyleGetter tableStyle) {
		int flags = tableProperties.getDisplayFlags();
		// Offset of the current cell's first character in the table's text. It grows by each
		// cell's length, since the cells' text is stored back to back.
		int textPos = 0;
		for (int cellIdx = 0; cellIdx < tableBox.getNumberOfCells(); cellIdx++) {
			TableCellBox cell = tableBox.GetCell(cellIdx);
			int rowIdx = tableBox.GetRowIndexPrv(cellIdx);
			float left = tableBox.GetXOffset(rowIdx, cellIdx);
			float top = tableBox.GetRowOffset(rowIdx);
			float right = left + cell.Width();
			float bottom = top + tableBox.GetRowHeight(rowIdx);
			int cnf = table.getCNFStyle(textPos, flags);

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(tableStyle.getCellFill(cnf, colorScheme));
			canvas.drawRect(left, top, right, bottom, paint);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(1);
			paint.setColor(tableStyle.getBorderColor(colorScheme));
			canvas.drawRect(left, top, right, bottom, paint);

			drawCellText(canvas, cell, textPos, left + cell.getLeftMargin(), top + cell.getTopMargin(),
					cell.Width() - cell.getLeftMargin() - cell.getRightMargin(),
					tableStyle.getTextColor(cnf, colorScheme));
			textPos += cell.Length();
		}
	}

	private void drawCellText(Canvas canvas, TableCellBox cell, int cellBegin, float left, float top, float width,
			Integer textColor) {
		TextDrawer drawer = new TextDrawer(gc.getFont());
		drawer.setCanvas(canvas);
		ParagraphPropertiesGetter parProps = new ParagraphPropertiesGetter(listStyle);
		SpanPropertiesGetter spanProps = new SpanPropertiesGetter(listStyle);
		int pos = cellBegin;
		float y = top;
		for (BaseBoxIterator rows = cell.GetChild(0); rows.hasNext();) {
			BaseBox box = rows.next();
			if (!(box instanceof RowBox)) {
				continue;
			}
			RowBox row = (RowBox) box;
			parProps.init(table, pos);
			// A row begins a paragraph only if its first character is the paragraph's first. That
			// choice decides between the first-row and the other-row indent.
			boolean firstRow = table.getBeginingOfElementAt(pos, ElementPropertiesType.ParagraphProperties) == pos;
			ParagraphPropertiesGetter.ParagraphIndentMeasurer indents = new ParagraphPropertiesGetter.ParagraphIndentMeasurer(parProps);
			float baseLine = y + row.getBaseLineOffset();
			float x = left;
			if (row.getListItemInfo() != null) {
				parProps.setListSpanPropsInGc(gc, colorScheme);
				String bullet = ListUtils.getListItemText(row.getListItemInfo(), parProps);
				float bulletWidth = ListUtils.getListItemTextWidth(row.getListItemInfo(), gc, parProps);
				// The bullet ends where the first row's text starts, so it is drawn its own width
				// to the left of that point. Its width is then passed to the indent measurer in
				// EMUs.
				drawer.drawText(bullet, 0, bullet.length(), left + indents.getFirstRowStart(gc) - bulletWidth, baseLine);
				indents.setTextBulletWidth(gc.getEMUSInPixel(bulletWidth));
			}
			x += firstRow ? indents.getFirstRowStart(gc) : indents.getOtherRowStart(gc);
			// Room is the text width left after the indent and the row's own width. For example,
			// width 200, indent 10 and row width 150 leave 40, so a centred row shifts 20.
			x += alignmentShift(parProps, width - (x - left) - row.Width());
			int end = pos + row.getLengthWithoutSpaces();
			for (int p = pos; p < end;) {
				spanProps.init(table, parProps, p);
				// getSpanEnd is treated as the span's last index, so one is added to make an
				// exclusive end, which is then clipped to the row.
				int spanEnd = Math.min(spanProps.getSpanEnd() + 1, end);
				spanProps.setSpanPropsInGc(gc, colorScheme);
				// Set after the span properties so the table style's text color overrides the
				// span's own when the style gives one.
				if (textColor != null) {
					gc.getFont().setTextColor(textColor);
				}
				CharSequence text = table.getText(p, spanEnd);
				int visible = text.length();
				// Trailing control characters, such as a paragraph mark, are trimmed so they are
				// neither drawn nor measured.
				while (visible > 0 && text.charAt(visible - 1) < ' ') {
					visible--;
				}
				if (spanProps.getSpecialSpanType() == null && visible > 0) {
					drawer.drawText(text, 0, visible, x, baseLine);
					x += gc.getFont().getTextAdvance(text, 0, visible);
				}
				// Always moves at least one character, so a span end at or before p cannot stall
				// the loop.
				p = Math.max(spanEnd, p + 1);
			}
			pos += row.Length();
			y += row.Height();
		}
	}

	/**
	 * Centre shifts by half the spare room and right by all of it. Both are clamped at zero so a
	 * row wider than its cell is never moved left, and any other or missing alignment gives no
	 * shift.
	 */
	private static float alignmentShift(ParagraphPropertiesGetter parProps, float room) {
		Property p = parProps.getProperty(ALIGNMENT);
		Object alignment = p instanceof EnumProperty ? ((EnumProperty<?>) p).getValue() : null;
		if (alignment == ParagraphStyle.Alignment.Center) {
			return Math.max(room / 2, 0);
		}
		if (alignment == ParagraphStyle.Alignment.Right) {
			return Math.max(room, 0);
		}
		return 0;
	}
}
