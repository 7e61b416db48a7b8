/*
 * Lays a table out by walking its cp range row by row: each row's length comes from the main text
 * document's row elements at the table's level, the row is cut into cell ranges by the cell
 * elements, and every cell gets its own cell layout at an equal share of the block's width. Row
 * heights stack into the content height, and a TableLine then shifts everything down by its top
 * margin. Call layout before addLine, since addLine copies the content height, and addLine before
 * finish, which reads the line; drawing, hit testing, cursor and selection all offset by each
 * cell's origin, padding and content top.
 */
package com.lanrobex.office.word.rendering.table;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A table laid out: its rows one below the other, each row's cells side by side in equal
 * widths, each cell's text in a layout of its own; drawn with the cells' borders.
 */
public class RenderTable extends RenderBlock {
	/**
	 * Pixels between a cell's border and its text on each side; taken twice from the cell's width
	 * and added twice to its row's height.
	 */
	private static final int CELL_PADDING = 4;

	private final Table mTable;
	private final List<Cell> mCells = new ArrayList<Cell>();
	private final Paint mBorderPaint = new Paint();
	private int mContentHeight;
	private TableLine mLine;

	/**
	 * A cell's own layout with its rect, x from the block's left and y from the rows' top.
	 */
	private static class Cell {
		final WordLayout layout;
		final Rect bounds;

		Cell(WordLayout layout, Rect bounds) {
			this.layout = layout;
			this.bounds = bounds;
		}
	}

	public RenderTable(Table table) {
		mTable = table;
		set(table.start(), table.end());
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(0xff000000);
	}

	public void reset() {
		clear();
		mCells.clear();
		mContentHeight = 0;
		mLine = null;
		set(mTable.start(), mTable.end());
	}

	/** Lays out the rows and cells in the table's width. */
	public void layout(WordDoc wordDoc, WordImageLoader imgLoader) {
		TextDocument text = wordDoc.mainTextDocument();
		int level = mTable.level();
		int y = 0;
		// A row length of zero or less makes the row reach the table's end, so the loop always
		// moves forward.
		for (int row = start(); row < end();) {
			int rowLen = text.howLongIsLevelElementAt(row, level, ElementPropertiesType.tableRowProperties);
			int rowEnd = rowLen > 0 ? row + rowLen : end();
			List<int[]> ranges = new ArrayList<int[]>();
			for (int cell = row; cell < rowEnd;) {
				int cellLen = text.howLongIsLevelElementAt(cell, level, ElementPropertiesType.cellProperties);
				// A cell is clipped to its row; a length of zero or less takes the rest of the
				// row.
				int cellEnd = cellLen > 0 ? Math.min(cell + cellLen, rowEnd) : rowEnd;
				ranges.add(new int[] { cell, cellEnd });
				cell = cellEnd;
			}
			// The row always has at least one cell, since rowEnd is past row. The floor keeps the
			// text width at least 1: a width of 300 with 4 cells gives 75, text 67; a width of 0
			// gives 9, text 1.
			int cellWidth = Math.max(2 * CELL_PADDING + 1, width() / ranges.size());
			int rowHeight = 0;
			List<Cell> rowCells = new ArrayList<Cell>();
			for (int i = 0; i < ranges.size(); i++) {
				WordLayout layout = WordLayout.newCellLayout(mCells.size(), ranges.get(i)[0], ranges.get(i)[1],
						level, cellWidth - 2 * CELL_PADDING);
				try {
					layout.layout(wordDoc, imgLoader);
				} catch (InterruptedException e) {
					// only the main text's layout is cancelled; keep the flag for it
					Thread.currentThread().interrupt();
				}
				rowHeight = Math.max(rowHeight, layout.height() + 2 * CELL_PADDING);
				// Top and bottom both start at y; the row's height is known only after every cell
				// is laid out.
				rowCells.add(new Cell(layout, new Rect(i * cellWidth, y, (i + 1) * cellWidth, y)));
			}
			for (Cell c : rowCells) {
				c.bounds.bottom = y + rowHeight;
			}
			mCells.addAll(rowCells);
			y += rowHeight;
			row = rowEnd;
		}
		// The rows' total height, without the line's top margin.
		mContentHeight = y;
	}

	public int contentHeight() {
		return mContentHeight;
	}

	/**
	 * The line gets the table's whole cp range, and it is kept for contentTop and finish.
	 */
	public void addLine(TableLine line) {
		line.setContentHeight(mContentHeight);
		line.set(start(), end());
		mLines.add(line);
		mLine = line;
	}

	/** The block is as high as its line. */
	public void finish() {
		setHeight(mLine == null ? mContentHeight : mLine.bottom());
	}

	/**
	 * Zero until a line is added.
	 */
	private int contentTop() {
		return mLine == null ? 0 : mLine.contentTop();
	}

	/**
	 * The cell layouts move by the same distance so they stay in step with the block.
	 */
	@Override
	public void offset(int distance) {
		super.offset(distance);
		for (Cell c : mCells) {
			c.layout.offset(distance);
		}
	}

	@Override
	public void saveMemory() {
		for (Cell c : mCells) {
			((com.lanrobex.office.word.rendering.MemorySaver) c.layout).saveMemory();
		}
	}

	/** The cells' layouts lay their blocks out again themselves when they are drawn or asked. */
	@Override
	public void lazyLayoutForMemorySaving(WordDoc wordDoc, WordImageLoader imgLoader) {
	}

	/**
	 * Each translate is undone by its restore, so every cell starts again from the table's origin
	 * shifted by the content top.
	 */
	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader) {
		canvas.save();
		canvas.translate(0, contentTop());
		for (Cell c : mCells) {
			canvas.drawRect(c.bounds, mBorderPaint);
			canvas.save();
			canvas.translate(c.bounds.left + CELL_PADDING, c.bounds.top + CELL_PADDING);
			c.layout.draw(canvas, paint, wordDoc, imgLoader, mTable.level(), c.layout);
			canvas.restore();
		}
		canvas.restore();
	}

	/**
	 * The first cell whose layout holds cp, else the last cell (a cp at the table's end, say);
	 * null only with no cells.
	 */
	private Cell cellForCP(int cp) {
		for (Cell c : mCells) {
			if (c.layout.contains(cp)) {
				return c;
			}
		}
		return mCells.isEmpty() ? null : mCells.get(mCells.size() - 1);
	}

	/** The innermost layout of the cell that holds cp. */
	public WordLayout getLayoutForCP(int cp) {
		Cell c = cellForCP(cp);
		return c == null ? null : c.layout.getLayoutForCP(cp);
	}

	/**
	 * Cells run row by row, left to right, so the last cell whose top and left lie at or before
	 * the point wins: rows at 0 and 40, cells at 0 and 100, point (150, 50) gives the second row's
	 * second cell. The first cell is kept when none matches.
	 */
	@Override
	public int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoader) {
		y -= contentTop();
		Cell found = null;
		for (Cell c : mCells) {
			if (found == null || (c.bounds.top <= y && c.bounds.left <= x)) {
				found = c;
			}
		}
		if (found == null) {
			return start();
		}
		return found.layout.getCPForLocation(x - found.bounds.left - CELL_PADDING,
				y - found.bounds.top - CELL_PADDING, wordDoc, imgLoader);
	}

	/**
	 * With no cell the rect is left as it was.
	 */
	@Override
	public void getCursorLine(int cp, Rect cursorRect, WordDoc wordDoc, WordImageLoader imgLoader) {
		Cell c = cellForCP(cp);
		if (c != null) {
			c.layout.getCursorLine(cp, cursorRect, wordDoc, imgLoader);
			cursorRect.offset(c.bounds.left + CELL_PADDING, c.bounds.top + CELL_PADDING + contentTop());
		}
	}

	@Override
	public void addSelectionRect(CPRange range, List<Rect> rects, WordDoc wordDoc, WordImageLoader imgLoader) {
		List<Rect> cellRects = new ArrayList<Rect>();
		for (Cell c : mCells) {
			// Cells whose layout does not meet the range add nothing.
			if (!c.layout.intersects(range)) {
				continue;
			}
			c.layout.getSelectionRects(range, cellRects, wordDoc, imgLoader);
			for (Rect r : cellRects) {
				// Unlike the cursor rect, these also include the block's own top.
				r.offset(c.bounds.left + CELL_PADDING, c.bounds.top + CELL_PADDING + contentTop() + top());
				rects.add(r);
			}
		}
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		Cell c = cellForCP(cp);
		return c == null ? null : c.layout.getRenderSpanForCp(cp, wordDoc, imgLoader);
	}
}
