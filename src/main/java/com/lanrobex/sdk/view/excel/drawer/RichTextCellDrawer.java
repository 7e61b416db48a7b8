/*
 * Renders a spreadsheet cell's text, plain or with formatting runs, onto an Android Canvas.
 * setText or setRichText builds a Spannable whose spans carry font face, size, color, underline,
 * strikeout and sub/superscript. draw then builds a StaticLayout for the cell width, or reuses the
 * cached one when the width is unchanged. drawPrv places that layout by the style's horizontal
 * alignment, indent and vertical alignment. For a merged region only the top-left cell draws text,
 * across the region's whole screen rectangle, with a separate clipped draw for each frozen or
 * scrolling part it spans.
 */
package com.lanrobex.sdk.view.excel.drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.sdk.view.excel.util.UnitsConverter;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCell;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFFont;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFStyleGetter;
import com.lanrobex.sdk.view.poi.hssf.usermodel.HSSFWorkbook;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

public class RichTextCellDrawer extends StyledCellDrawer {
	/**
	 * Filled by setText or setRichText; CreateLayout reads it, so one of them must run before the
	 * first draw.
	 */
	Spannable _text;
	TextPaint _painter;
	/**
	 * Layout built for _cachedWidth pixels; both draw paths rebuild it only when the target width
	 * differs, so repeated frames of the same width reuse it.
	 */
	Layout _cachedLayout = null;
	int _cachedWidth = 0;

	@Override
	public CharSequence getText() {
		return _text;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, Rect cellRect, TableView view) {
		// The superclass draws first, so the text layout is painted on top of whatever it
		// produced.
		super.draw(canvas, paint, cellRect, view);

		// In a merged region every cell but the top-left one returns without drawing text, so the
		// merged text is drawn once over the whole region.
		if (merge != null) {
			if (cell != null) {
				int rowNum = cell.getRowIndex();
				int colNum = cell.getColumnIndex();				
				if (rowNum == merge.getFirstRow()
						&& colNum == merge.getFirstColumn() && view != null) {
					drawMergedCell(canvas, paint, cellRect, view);
				}
			}
			return;
		}
		// A width change drops the cached layout and rebuilds it, since wrapping and line breaks
		// depend on the width.
		if (_cachedLayout != null) {
			if (_cachedWidth != cellRect.width()) {
				_cachedLayout = null;
				CreateLayout(cellRect);
			}
		} else {
			CreateLayout(cellRect);
		}
		// drawPrv is called with false here, so it returns true only for ALIGN_FILL, where it has
		// narrowed the clip; only then is the saved clip put back.
		Rect oriClip = canvas.getClipBounds();
		if (!drawPrv(cellRect, canvas, false)) {
			return;
		}
		canvas.clipRect(oriClip, Region.Op.REPLACE);
	}

	public void setRichText(HSSFRichTextString str, HSSFWorkbook book,
			UnitsConverter converter) {
		_text = createSpannable(str, book, converter);
	}

	public void setText(String str, HSSFWorkbook book, UnitsConverter converter) {
		_text = createSpannableFromString(str, book, converter);
	}

	private Spannable createSpannableFromString(String str, HSSFWorkbook book, UnitsConverter converter) {
		// Without a style the whole text gets a black foreground span and no font span; with one,
		// the style's font covers the whole range.
		Spannable newSpan = new SpannableStringBuilder(str);
		if (_style == null) {
			newSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, newSpan.length(), 0);
		} else {
			HSSFFont font = HSSFStyleGetter.getFont(_style, book);
			SetFontForRange(newSpan, 0, newSpan.length(), font, converter);
		}
		return newSpan;
	}
	
	private Spannable createSpannable(HSSFRichTextString str, HSSFWorkbook book, UnitsConverter converter) {
		// The cell style's font is applied to the whole text first, and the formatting-run spans
		// are added after it.
		Spannable newSpan = new SpannableStringBuilder(str.getString());
		if (_style == null) {
			newSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
					newSpan.length(), 0);
		} else {
			HSSFFont font = HSSFStyleGetter.getFont(_style, book);
			SetFontForRange(newSpan, 0, newSpan.length(), font, converter);
		}
		// Run n covers its start index up to the start of run n+1, and the last run reaches the
		// end of the text; for "Hello World" with runs at 0 and 6, run 0 covers [0,6) and run 1
		// covers [6,11).
		for (int n = 0, cnt = str.numFormattingRuns(); n < cnt; n++) {
			HSSFFont font = book.getFontAt(str.getFontOfFormattingRun(n));
			SetFontForRange(newSpan, str.getIndexOfFormattingRun(n),
					n >= cnt-1 ? newSpan.length() : str
							.getIndexOfFormattingRun(n + 1), font,
					converter);
		}
		return newSpan;
	}

	private void drawMergedCell(Canvas canvas, Paint paint, Rect cellRect,
			TableView view) {
		// The region rectangle runs from the first column and row's screen origin to the last
		// column and row's far edge; a first column at x=100 and a last column at x=250 with width
		// 80 give left 100 and right 330.
		Rect mergeCellRect = new Rect();
		mergeCellRect.left = view.getColumnScreenX(merge.getFirstColumn());
		mergeCellRect.top = view.getRowScreenY(merge.getFirstRow());

		mergeCellRect.right = view.getColumnScreenX(merge.getLastColumn())
				+ view.getColumnWidthInPixels(merge.getLastColumn());
		mergeCellRect.bottom = view.getRowScreenY(merge.getLastRow())
				+ view.getRowHeightInPixels(merge.getLastRow());

		// Same cache rule as draw, but keyed on the merged width, so the text wraps and aligns
		// across the whole region.
		if (_cachedLayout != null) {
			if (_cachedWidth != mergeCellRect.width()) {
				_cachedLayout = null;
				CreateLayout(mergeCellRect);
			}
		} else {
			CreateLayout(mergeCellRect);
		}

		Rect oriRect = canvas.getClipBounds();

		// Frozen handling is needed only when the view has a freeze and the region reaches the
		// freeze column or row index; otherwise a single clip to the region is enough.
		boolean canFreeze = view.hasFreeze()
				&& (merge.getLastColumn() >= view.getFreezeCol() || merge
						.getLastRow() >= view.getFreezeRow());
		if (!canFreeze) {
			canvas.clipRect(mergeCellRect, Region.Op.REPLACE);
			// drawPrv returns the true it was given, so the original clip is always restored here.
			if (drawPrv(mergeCellRect, canvas, true)) {
				canvas.clipRect(oriRect, Region.Op.REPLACE);
			}
		} else {
			// Frozen panes: draw each visible part of the merged cell separately
			int rightFrozenPixel = 0, bottomFrozenPixel = 0;

			// rightFrozenPixel becomes the screen right edge of the last frozen column; a frozen
			// column at x=60 with width 50 gives 110, and with no frozen columns it stays 0.
			boolean freezeCol = false;

			if (view.getFreezeCol() > 0) {
				freezeCol = true;
				rightFrozenPixel += view.getColumnScreenX(view.getFreezeCol()
						- 1)
						+ view.getColumnWidthInPixels(view.getFreezeCol() - 1);
			}
			// bottomFrozenPixel is the bottom edge of the last frozen row, found the same way, and
			// stays 0 when no rows are frozen.
			boolean freezeRow = false;
			if (view.getFreezeRow() > 0) {
				freezeRow = true;
				bottomFrozenPixel += view.getRowScreenY(view.getFreezeRow()
						- 1)
						+ view.getRowHeightInPixels(view.getFreezeRow() - 1);
			}
			
			Rect srcRect = new Rect();
			Rect clipRect = new Rect();
			// The region starts inside both the frozen columns and the frozen rows, so up to four
			// quadrants are drawn, each under its own clip.
			if (freezeCol && freezeRow && ((view.getFreezeCol()> merge.getFirstColumn()) && (view
					.getFreezeRow() > merge.getFirstRow()))) {
				clipRect.left = mergeCellRect.left;
				clipRect.top = mergeCellRect.top;
				clipRect.right = rightFrozenPixel;
				clipRect.bottom = bottomFrozenPixel;

				canvas.clipRect(clipRect, Region.Op.REPLACE);
				drawPrv(mergeCellRect, canvas, true);

				// Lower-left part, below the frozen rows: the rectangle's top edge is moved up by
				// the vertical scroll offset before drawing.
				if (bottomFrozenPixel < mergeCellRect.bottom) {
					clipRect.left = mergeCellRect.left;
					clipRect.top = bottomFrozenPixel;
					clipRect.right = rightFrozenPixel;
					clipRect.bottom = mergeCellRect.bottom;
					srcRect.set(mergeCellRect);
					srcRect.top -= view.scrollY();
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(srcRect, canvas, true);
				}
				// Upper-right part, right of the frozen columns: the left edge is moved by the
				// horizontal scroll offset.
				if (rightFrozenPixel < mergeCellRect.right) {
					clipRect.left = rightFrozenPixel;
					clipRect.top = mergeCellRect.top;
					clipRect.right = mergeCellRect.right;
					clipRect.bottom = bottomFrozenPixel;
					srcRect.set(mergeCellRect);
					srcRect.left -= view.scrollX();
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(srcRect, canvas, true);
				}
				// Lower-right part, shifted by both scroll offsets, is drawn only when the clip
				// rectangle is non-empty.
				clipRect.left = rightFrozenPixel;
				clipRect.top = bottomFrozenPixel;
				clipRect.right = mergeCellRect.right;
				clipRect.bottom = mergeCellRect.bottom;
				if (clipRect.left < clipRect.right
						&& clipRect.bottom > clipRect.top) {
					srcRect.set(mergeCellRect);
					srcRect.left -= view.scrollX();
					srcRect.top -= view.scrollY();
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(srcRect, canvas, true);
				}
				canvas.clipRect(oriRect, Region.Op.REPLACE);

			} else if (freezeCol
					&& ((view.getFreezeCol() > merge.getFirstColumn()) && (view
							.getFreezeRow() <= merge.getFirstRow()))) {
				// Region starts in the frozen columns but at or below the freeze row; every clip's
				// top is raised to bottomFrozenPixel so nothing is drawn over the frozen rows. If
				// the region ends inside the frozen columns, one draw is enough; otherwise a
				// second, scroll-shifted draw fills the part to the right.
				if (rightFrozenPixel >= mergeCellRect.right) {
					clipRect.left = mergeCellRect.left;
					clipRect.top = mergeCellRect.top;
					clipRect.right = rightFrozenPixel;
					clipRect.bottom = mergeCellRect.bottom;
					if (mergeCellRect.top < bottomFrozenPixel) {
						clipRect.top = bottomFrozenPixel;
					}

					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(mergeCellRect, canvas, true);

				} else {
					clipRect.left = mergeCellRect.left;

					clipRect.top = mergeCellRect.top;
					clipRect.right = rightFrozenPixel;
					clipRect.bottom = mergeCellRect.bottom;
					if (mergeCellRect.top < bottomFrozenPixel) {
						clipRect.top = bottomFrozenPixel;
					}

					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(mergeCellRect, canvas, true);

					clipRect.left = rightFrozenPixel;
					clipRect.top = mergeCellRect.top;
					clipRect.right = mergeCellRect.right;
					clipRect.bottom = mergeCellRect.bottom;
					if (mergeCellRect.top < bottomFrozenPixel) {
						clipRect.top = bottomFrozenPixel;
					}
					srcRect.set(mergeCellRect);
					srcRect.left -= view.scrollX();
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(srcRect, canvas, true);
				}
				canvas.clipRect(oriRect, Region.Op.REPLACE);
			} else if (freezeRow
					&& ((view.getFreezeRow() > merge.getFirstRow()) && (view
							.getFreezeCol() <= merge.getLastColumn()))) {
				// Mirror of the column case: the region starts in the frozen rows, and clips start
				// at rightFrozenPixel so the frozen columns are not overdrawn. A second draw, with
				// the top shifted by the vertical scroll, covers the part below the frozen rows.
				if (bottomFrozenPixel >= mergeCellRect.bottom) {
					clipRect.left = mergeCellRect.left;
					clipRect.top = mergeCellRect.top;
					clipRect.right = mergeCellRect.right;
					clipRect.bottom = mergeCellRect.bottom;
					if (mergeCellRect.left < rightFrozenPixel) {
						clipRect.left = rightFrozenPixel;
					}
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(mergeCellRect, canvas, true);
					canvas.clipRect(oriRect, Region.Op.REPLACE);

				} else {
					clipRect.left = mergeCellRect.left;
					clipRect.top = mergeCellRect.top;
					clipRect.right = mergeCellRect.right;
					clipRect.bottom = bottomFrozenPixel;
					if (mergeCellRect.left < rightFrozenPixel) {
						clipRect.left = rightFrozenPixel;
					}
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(mergeCellRect, canvas, true);

					clipRect.left = mergeCellRect.left;
					clipRect.top = bottomFrozenPixel;
					clipRect.right = mergeCellRect.right;
					clipRect.bottom = mergeCellRect.bottom;
					if (mergeCellRect.left < rightFrozenPixel) {
						clipRect.left = rightFrozenPixel;
					}
					srcRect.set(mergeCellRect);
					srcRect.top -= view.scrollY();
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(srcRect, canvas, true);
				}
				canvas.clipRect(oriRect, Region.Op.REPLACE);
			} else {
				// Remaining case: the clip is trimmed to exclude both frozen panes, and drawing is
				// skipped when the trimmed clip is empty.
				clipRect.left = mergeCellRect.left;
				clipRect.top = mergeCellRect.top;
				clipRect.right = mergeCellRect.right;
				clipRect.bottom = mergeCellRect.bottom;
				if (mergeCellRect.left < rightFrozenPixel) {
					clipRect.left = rightFrozenPixel;
				}
				if (mergeCellRect.top < bottomFrozenPixel) {
					clipRect.top = bottomFrozenPixel;
				}
				if (clipRect.bottom > clipRect.top
						&& clipRect.right > clipRect.left) {
					canvas.clipRect(clipRect, Region.Op.REPLACE);
					drawPrv(mergeCellRect, canvas, true);
					canvas.clipRect(oriRect, Region.Op.REPLACE);
				} else {
					canvas.clipRect(oriRect, Region.Op.REPLACE);
				}
			}
		}

	}

	public boolean drawPrv(Rect cellRectangle, Canvas canvas, boolean bRestoreClip) {
		// alignment stays 0 when there is no style; the General branch below reads cell, so cell
		// must be non-null here.
		short alignment = 0;
		int offsetS = 0;
		int offsetT = 0;
		if (_style != null)
			alignment = HSSFStyleGetter.getAlignment(_style);

		// General alignment depends on the cell type
		if (alignment == HSSFCellStyle.ALIGN_GENERAL) {
			int cellType = cell.getCellType();
			switch (cellType) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				alignment = HSSFCellStyle.ALIGN_RIGHT;
				break;
			case HSSFCell.CELL_TYPE_BLANK:
				alignment = HSSFCellStyle.ALIGN_LEFT;
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				alignment = HSSFCellStyle.ALIGN_RIGHT;
				break;
			case HSSFCell.CELL_TYPE_STRING:
				alignment = HSSFCellStyle.ALIGN_LEFT;
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN:
				alignment = HSSFCellStyle.ALIGN_CENTER;
				break;
			case HSSFCell.CELL_TYPE_ERROR:
				alignment = HSSFCellStyle.ALIGN_LEFT;
				break;
			default:
				alignment = HSSFCellStyle.ALIGN_LEFT;
				break;
			}
		}

		// Indent width is the layout width divided by the text length, times the level; a width of
		// 120 with 12 characters and level 2 gives 20 pixels.
		short indentLevel = HSSFStyleGetter.getIndention(_style);
		if (indentLevel > 0) {
			// indent width: average character width times the indent level
			offsetS = (_cachedLayout.getText().length() > 0 ? (_cachedLayout
					.getWidth() / _cachedLayout.getText().length())
					: 0)
					* indentLevel;
		} else {
			offsetS = indentLevel;
		}

		// Center ignores indent and splits the spare width, so a 100-pixel cell with a 60-pixel
		// layout gives an offset of 20. Right subtracts the indent from the spare width, and left
		// keeps the indent as the offset.
		switch (alignment) {
		case HSSFCellStyle.ALIGN_CENTER:
		case HSSFCellStyle.ALIGN_CENTER_SELECTION:
			offsetS = (cellRectangle.width() - _cachedLayout.getWidth()) >> 1;
			break;
		case HSSFCellStyle.ALIGN_FILL:
			// Fill clips to the cell and forces the return value to true, so the caller restores
			// its clip.
			canvas.clipRect(cellRectangle);
			bRestoreClip = true;
			offsetS = 0;
			break;
		case HSSFCellStyle.ALIGN_LEFT:
			break;
		case HSSFCellStyle.ALIGN_RIGHT:
			offsetS = cellRectangle.width() - _cachedLayout.getWidth()
					- offsetS;
			break;
		default:
			// other alignments start at the left edge without indent
			offsetS = 0;
			break;
		}

		// offsetT starts as the bottom-aligned offset, which VERTICAL_BOTTOM, VERTICAL_JUSTIFY and
		// any unlisted value keep; in a 30-pixel cell with a 20-pixel layout, bottom gives 10,
		// center 5 and top 0.
		short valign = HSSFStyleGetter.getVerticalAlignment(_style);
		// default to align-bottom

		int height = _cachedLayout.getHeight();
		offsetT = cellRectangle.height() - height;
		switch (valign) {
		case HSSFCellStyle.VERTICAL_BOTTOM:
			break;
		case HSSFCellStyle.VERTICAL_CENTER:
			// Centering is clamped at 0, so a layout taller than the cell starts at the top;
			// bottom alignment is not clamped and can then go negative.
			offsetT = (cellRectangle.height() - height) / 2;
			if (offsetT < 0)
				offsetT = 0;
			break;
		case HSSFCellStyle.VERTICAL_JUSTIFY:
			break;
		case HSSFCellStyle.VERTICAL_TOP:
			offsetT = 0;
			break;
		}
		// The translation is undone after drawing, so the canvas origin is unchanged for the next
		// cell.
		canvas.translate(cellRectangle.left + offsetS, cellRectangle.top
				+ offsetT);
		_cachedLayout.draw(canvas);
		canvas.translate(-(cellRectangle.left + offsetS), -(cellRectangle.top
				+ offsetT));
		return bRestoreClip;
	}

	private final boolean isWraped() {
		short alignment = HSSFStyleGetter.getAlignment(_style);
		// Justify, the value 7, or the style's wrap flag make the text wrap to the cell width.
		return (alignment == HSSFCellStyle.ALIGN_JUSTIFY || alignment == 7)
				|| HSSFStyleGetter.getWrapText(_style);
	}

	public final void CreateLayout(Rect cellRectangle) {
		// A new black TextPaint is made for each layout; color spans in _text override the black
		// for the ranges they cover.
		_cachedWidth = cellRectangle.width();
		_painter = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		_painter.setColor(Color.BLACK);
		// Layout width is the text's natural width, rounded after adding 0.5, so a desired width
		// of 153.2 becomes 154.
		int size = Math.round(Layout.getDesiredWidth(_text, _painter) + 0.5f);
		// Only wrapped text is narrowed to the cell width, 100 in a 100-pixel cell; unwrapped text
		// keeps its natural width and may extend past the cell.
		if (isWraped()) {
			size = Math.min(Math.abs(cellRectangle.width()), size);
		}
		Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
		short hAlign = HSSFStyleGetter.getAlignment(_style);
		// General alignment depends on the cell type
		if (hAlign == HSSFCellStyle.ALIGN_GENERAL) {
			int cellType = cell.getCellType();
			switch (cellType) {
			case HSSFCell.CELL_TYPE_NUMERIC:
				hAlign = HSSFCellStyle.ALIGN_RIGHT;
				break;
			case HSSFCell.CELL_TYPE_BLANK:
				hAlign = HSSFCellStyle.ALIGN_LEFT;
				break;
			case HSSFCell.CELL_TYPE_FORMULA:
				hAlign = HSSFCellStyle.ALIGN_RIGHT;
				break;
			case HSSFCell.CELL_TYPE_STRING:
				hAlign = HSSFCellStyle.ALIGN_LEFT;
				break;
			case HSSFCell.CELL_TYPE_BOOLEAN:
				hAlign = HSSFCellStyle.ALIGN_CENTER;
				break;
			case HSSFCell.CELL_TYPE_ERROR:
				hAlign = HSSFCellStyle.ALIGN_LEFT;
				break;
			default:
				hAlign = HSSFCellStyle.ALIGN_LEFT;
				break;
			}
		}

		// This alignment only shifts lines shorter than the layout width; placing the layout
		// inside the cell is left to drawPrv.
		switch (hAlign) {
		case HSSFCellStyle.ALIGN_CENTER:
		case HSSFCellStyle.ALIGN_CENTER_SELECTION:
			alignment = Layout.Alignment.ALIGN_CENTER;
			break;
		case HSSFCellStyle.ALIGN_FILL:
		case HSSFCellStyle.ALIGN_JUSTIFY:
			break;
		case HSSFCellStyle.ALIGN_LEFT:
			break;
		case HSSFCellStyle.ALIGN_RIGHT:
			alignment = Layout.Alignment.ALIGN_OPPOSITE;
			break;
		case 7:
			break;
		}
		// Line spacing is single with no extra spacing, and include-padding is off.
		_cachedLayout = new StaticLayout(_text, _painter, size, alignment,
				1.0f, 0, false);
	}

	private final void SetFontForRange(Spannable spannable, int startat,
			int endat, HSSFFont font, UnitsConverter converter) {
		// The typeface style combines italic with bold when the bold weight is at least
		// BOLDWEIGHT_BOLD.
		int typeface = (font.getItalic() ? Typeface.ITALIC : 0);
		if (font.getBoldweight() >= HSSFFont.BOLDWEIGHT_BOLD) {
			typeface |= Typeface.BOLD;
		}

		// The font height in points is converted by the UnitsConverter into the size that
		// TextAppearanceSpan takes.
		TextAppearanceSpan fontspan = new TextAppearanceSpan(
				font.getFontName(), typeface,
				converter.fontHeightFromPoints(font.getFontHeightInPoints()), null,
				null);
		spannable.setSpan(fontspan, startat, endat, 0);

		// A font color index missing from the palette falls back to black.
		HSSFColor color = palette.getColor(font.getColor());
		if (color == null)
			color = new HSSFColor.BLACK();
		// A color whose hex string equals the literal shown is also drawn as black.
		int clr = HSSFColor.ColorToInt("FFFF:FFFF:FFFF".equals(color.getHexString()) ? new HSSFColor.BLACK() : color);
		spannable.setSpan(new ForegroundColorSpan(clr), startat, endat, 0);

		// Any underline value other than U_NONE gives the same single UnderlineSpan.
		if (font.getUnderline() != HSSFFont.U_NONE) {
			// UnderlineSpan does not support multiple values, so it's a bit
			// unclear if HSSFFont.getUnderline() returns a boolean or a varying
			// type
			spannable.setSpan(new UnderlineSpan(), startat, endat, 0);
		}
		if (font.getStrikeout())
			spannable.setSpan(new StrikethroughSpan(), startat, endat, 0);

		// Subscript and superscript exclude each other, so only one of the two spans is added.
		if (font.getTypeOffset() == HSSFFont.SS_SUB) {
			spannable.setSpan(new SubscriptSpan(), startat, endat, 0);
		} else if (font.getTypeOffset() == HSSFFont.SS_SUPER) {
			spannable.setSpan(new SuperscriptSpan(), startat, endat, 0);
		}
	}
}
