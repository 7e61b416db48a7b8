/*
 * Lays out a table as one flat vector of cell boxes grouped into rows, and maps between cell
 * indices, row indices, pixel positions and text offsets. A table is built by addCellsAt, then
 * addCell for each cell and endRow after each row; RecreateMerges then links vertically merged
 * cells into shared MergeRange objects, using the cell properties. Per-row heights, widths and
 * text lengths are cached in arrays that run parallel to the rows, and row lookups binary search
 * the first cell index of each row. TableBoxIterator walks the cells while tracking text offsets
 * and reports size changes back, so that the row caches are recomputed or invalidated.
 * TableSelectionIterator walks a rectangular block of cells row by row.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

import java.util.ListIterator;
import java.util.Vector;

import com.google.common.base.Preconditions;

/**
 * Much of the code relies on each row holding ascending, contiguous cell indices, so that row r
 * covers m_table[r][0] up to m_table[r + 1][0] - 1, and the last row runs to the end of m_cells.
 */
public class TableBox extends BaseBox {

	/**
	 * Cells of all rows in row order; a cell's position here is its _cellIndexInTable and is the
	 * index used by m_table, by MergeRange and by the iterators.
	 */
	protected Vector<TableCellBox> m_cells;

	/**
	 * For each row, the indices into m_cells of that row's cells; the first entry of each row is
	 * what GetRowIndexPrv searches.
	 */
	private int[][] m_table;

	/**
	 * Height of each row as set by RecalculateRowHeight; Height sums it, and every y lookup walks
	 * it from the top.
	 */
	private int[] m_rowHeights;

	/**
	 * Cached width of each row; -1 marks a stale entry, which RowWidth recomputes on demand.
	 */
	private int[] m_rowWidths;

	/**
	 * Cached text length of each row; RowLength recomputes any entry of zero or less.
	 */
	private int[] m_rowLengths;

	/**
	 * Width of the widest row, or -1 until Width computes it; InvalidateRowWidth resets it.
	 */
	private int m_tableWidth = -1;

	/**
	 * Sum of the text lengths of all cells, or -1 until Length computes it; the iterators adjust
	 * it by deltas rather than recomputing it.
	 */
	private int m_textSize = -1;

	/**
	 * Row count; addCell and endRow replace the row arrays with new ones of exactly this length.
	 */
	private int m_rows;

	private static final int INVALID_VALUE = -1;

	/**
	 * Size of the scratch arrays in RecreateMerges, so a row with more cells than this throws
	 * ArrayIndexOutOfBoundsException there.
	 */
	private static final int MAX_NUMBER_OF_COLUMNS = 64;

	/**
	 * Merge ranges made by NewMerge; ShiftMerges moves their indices when a cell is inserted. Null
	 * until the first merge exists.
	 */
	protected Vector<MergeRange> m_merges;

	@Override
	public int Type() {
		return 2;
	}

	@Override
	public int Width() {
		// The width is the largest row width, e.g. rows of width 100, 140 and 120 give 140, cached
		// until InvalidateRowWidth clears it.
		if (m_tableWidth == INVALID_VALUE) {
			int twTmp = 0;
			for (int i = 0; i < m_rows; i++) {
				int trw = RowWidth(i);
				if (trw > twTmp)
					twTmp = trw;
			}
			m_tableWidth = twTmp;
		}
		return m_tableWidth;
	}

	public int RowWidth(int rowIdx) {
		Preconditions.checkPositionIndex(rowIdx, this.m_rows);

		int res = this.m_rowWidths[rowIdx];
		// A value of -1, written by InvalidateRowWidth, forces a fresh sum.
		if (res == -1) {
			this.RecalculateRowWidth(rowIdx);
			res = this.m_rowWidths[rowIdx];
		}
		return res;
	}

	/**
	 * Sums the widths of the cells in the row, where each merged cell contributes the width of its
	 * merge's top cell; e.g. a cell of width 30 plus a merged cell whose top cell has width 60
	 * gives 90.
	 */
	public void RecalculateRowWidth(int rowIdx) {
		if ((rowIdx < 0) || (rowIdx > this.m_rows)) {
			return;
		}

		int[] cellIdxs = this.m_table[rowIdx];
		int currentCellIdx = cellIdxs[0];

		// The end of the row is taken from the start of the next row rather than from the row
		// array's length, which depends on the rows being contiguous.
		int lastPossibleCellIdx;
		if (rowIdx < this.m_rows - 1) {
			lastPossibleCellIdx = this.m_table[rowIdx + 1][0];
		} else {
			lastPossibleCellIdx = this.m_cells.size();
		}

		TableCellBox taCe;
		int rowWidth = 0;
		while (currentCellIdx < lastPossibleCellIdx) {
			taCe = this.m_cells.elementAt(currentCellIdx);
			if (taCe.IsMerged()) {
				taCe = this.m_cells.elementAt(taCe._merge.GetTopCellIndex());
			}
			rowWidth += taCe.Width();
			++currentCellIdx;
		}
		this.m_rowWidths[rowIdx] = rowWidth;
	}

	/**
	 * The table width is the maximum over the rows, so it goes stale together with any row width.
	 */
	public void InvalidateRowWidth(int rowIdx) {
		if ((rowIdx >= 0) && (rowIdx <= this.m_rows)) {
			this.m_rowWidths[rowIdx] = -1;
			this.m_tableWidth = -1;
		}
	}

	@Override
	public int Height() {
		// Before the first cell is added m_rowHeights is null, and the height is 0.
		int resHeight = 0;
		if (this.m_rowHeights != null) {
			for (int i = 0; i < this.m_rowHeights.length; ++i) {
				resHeight += this.m_rowHeights[i];
			}
		}
		return resHeight;
	}

	public int GetRowHeight(int rowIdx) {
		Preconditions.checkPositionIndex(rowIdx, this.m_rows);
		// Returns the cached value without recomputing it; callers must have run
		// RecalculateRowHeight for that row.
		return this.m_rowHeights[rowIdx];
	}

	/**
	 * A row is as tall as its tallest cell. A merged cell counts only in the merge's bottom row,
	 * where it gives the top cell's height minus the rows above it in the merge; e.g. a top cell
	 * 90 high spanning rows 2 and 3, with row 2 at 40, adds 50 to row 3. Other merge members stay
	 * at -1 and add nothing, and the rows above must already hold current heights.
	 */
	public void RecalculateRowHeight(int rowIdx) {
		if ((rowIdx < 0) || (rowIdx > this.m_rows)) {
			return;
		}

		int currentCellIdx = 0;
		int totalHeight = 0;
		while (currentCellIdx < this.m_table[rowIdx].length) {
			int cellIdx = this.m_table[rowIdx][currentCellIdx];
			TableCellBox taCe = this.m_cells.get(cellIdx);

			int cellHeight = -1;
			if (taCe.IsMerged()) {
				if (taCe._merge.GetBottomCellIndex() == cellIdx) {
					int topCeCellIdx = taCe._merge.GetTopCellIndex();
					TableCellBox topCe = this.m_cells.get(topCeCellIdx);
					cellHeight = topCe.Height();

					int previousCellRowIdx = GetRowIndexPrv(topCeCellIdx);
					for (int j = previousCellRowIdx; j < rowIdx; ++j) {
						cellHeight -= this.m_rowHeights[j];
					}
				}
			} else {
				cellHeight = taCe.Height();
			}
			if (cellHeight > totalHeight) {
				totalHeight = cellHeight;
			}

			++currentCellIdx;
		}
		this.m_rowHeights[rowIdx] = totalHeight;
	}

	/**
	 * The minimum only raises the result; e.g. a computed 20 with a minimum of 35 stores 35, and a
	 * computed 50 stays 50.
	 */
	public void RecalculateRowHeight(int rowIdx, int minTotalHeight) {
		this.RecalculateRowHeight(rowIdx);
		this.m_rowHeights[rowIdx] = Math.max(m_rowHeights[rowIdx], minTotalHeight);
	}

	@Override
	public int Length() {
		// Negative means not yet computed; the first call sums all the cells.
		if (this.m_textSize < 0) {
			this.RecalculateLength();
		}
		return this.m_textSize;
	}

	/**
	 * Unlike the row widths, a merged cell here counts its own length, not that of its top cell.
	 */
	public void RecalculateRowLength(int rowIdx) {
		if ((rowIdx < 0) || (rowIdx > this.m_rows)) {
			return;
		}

		int[] taInt = this.m_table[rowIdx];
		int cellIdx = taInt[0];
		int lastPossibleCellIdx;
		if (rowIdx < this.m_rows - 1) {
			lastPossibleCellIdx = this.m_table[rowIdx + 1][0];
		} else {
			lastPossibleCellIdx = this.m_cells.size();
		}

		TableCellBox taCe;
		int rowLength = 0;
		while (cellIdx < lastPossibleCellIdx) {
			taCe = this.m_cells.elementAt(cellIdx);
			rowLength += taCe.Length();
			++cellIdx;
		}
		this.m_rowLengths[rowIdx] = rowLength;
	}

	protected int RecalculateLength() {
		// With no cells the total is 0, and that 0 is kept as a valid cached value.
		this.m_textSize = 0;
		TableCellBox taCe;
		if (this.m_cells != null)
			for (int i = 0; i < this.m_cells.size(); ++i) {
				taCe = this.m_cells.get(i);
				this.m_textSize += taCe.Length();
			}
		return this.m_textSize;
	}

	/**
	 * Only the row cache is cleared; m_textSize is left for the caller to adjust, as
	 * notifyTextSizeChanged does.
	 */
	public void InvalidateRowLength(int rowIdx) {
		if ((rowIdx >= 0) && (rowIdx <= this.m_rows)) {
			this.m_rowLengths[rowIdx] = -1;
		}
	}

	/** O(n) */
	@Override
	public void checkOk() {
		// Recomputes every row's height (the tallest cell, with no merge adjustment), width and
		// text length from the cells and checks them against the caches, throwing
		// IllegalStateException on any mismatch. It also runs checkOk on each cell. The table
		// width is compared only when it is cached.
		int totalWidth = 0;
		int totalTextSize = 0;
		int curRow = 0;
		while (curRow < this.m_table.length) {
			int maxHeight = 0;
			int rowWidth = 0;
			int[] row = this.m_table[curRow];
			for (int i = 0; i < row.length; i++) {
				int cellIdx = row[i];
				final TableCellBox cell = m_cells.get(cellIdx);
				cell.checkOk();
				maxHeight = Math.max(maxHeight, cell.Height());
				if (rowWidth != -1) {
					final int actualCellToTakeWidthFrom;
					// A merged cell that is not its merge's first cell takes its width from the
					// cell that getFirstMergeCellIndex returns.
					if (!cell.IsMerged() || cell.getFirstMergeCellIndex() == cellIdx) {
						actualCellToTakeWidthFrom = cellIdx;
					} else {
						actualCellToTakeWidthFrom = cell.getFirstMergeCellIndex();
					}
					rowWidth += m_cells.get(actualCellToTakeWidthFrom).Width();
				}

				totalTextSize += cell.Length();
			}
			Preconditions.checkState(m_rowHeights[curRow] == maxHeight);
			Preconditions.checkState(m_rowWidths[curRow] == rowWidth);
			totalWidth = Math.max(totalWidth, rowWidth);
			++curRow;
		}
		Preconditions.checkState(m_tableWidth == -1 || totalWidth == m_tableWidth);
		Preconditions.checkState(totalTextSize == m_textSize);
	}

	@Override
	protected void clear() {
		// Only the merges and cells are released; m_table, m_rows and the row caches keep their
		// values.
		if (this.m_merges != null) {
			this.m_merges.clear();
			this.m_merges = null;
		}
		if (this.m_cells != null) {
			this.m_cells.clear();
			this.m_cells = null;
		}
	}

	/**
	 * Binary search for the row whose first cell index is the largest one not above cellIdx. With
	 * row starts 0, 3, 5: for cellIdx 4 the midpoint 1 (start 3) moves l to 1; then, because 5 >
	 * 4, l stays at 1. For cellIdx 5 the final check moves l to 2. The result is -1 only when no
	 * table exists.
	 */
	public int GetRowIndexPrv(int cellIdx) {
		if (this.m_table == null) {
			return -1;
		}
		int l = 0;
		int r = this.m_rows - 1;
		int m;
		int v;
		do {
			// send mid fix when bottom 'r' and top 'l' are close
			if (r - l <= 1) {
				// Two candidate rows remain; the lower one, r, wins when its first cell is at or
				// before cellIdx.
				if (this.m_table[r][0] <= cellIdx) {
					l = r;
				}
				break;
			}
			// adjust top/bottom bounders
			m = (r + l) / 2;
			v = this.m_table[m][0];
			if (v > cellIdx) {
				r = m;
			} else if (v < cellIdx) {
				l = m;
			} else {
				l = m;
				break;
			}
		} while (l < r);

		return l;
	}

	public int GetRowIndex(TableCellBox cell) {
		int cellIdx = GetCellIndex(cell);
		if (cellIdx != -1) {
			return this.GetRowIndexPrv(cellIdx);
		}
		return -1;
	}

	public int GetCellIndex(TableCellBox cell) {
		// The stored index is checked against m_cells by identity, so a cell that is not stored at
		// that index raises IllegalArgumentException.
		Preconditions.checkArgument(cell == m_cells.get(cell._cellIndexInTable));
		return cell._cellIndexInTable;
	}

	/**
	 * Vertical space the iterator's next cell occupies, covering every row of its merge.
	 */
	public int GetCellOutHeight(TableBoxIterator iterator) {
		int cellIdx = iterator._cellIndex;
		return GetCellOutHeightPrv(cellIdx, m_cells.get(cellIdx));
	}

	public int GetCellOutHeight(TableCellBox cell) {
		return GetCellOutHeightPrv(GetCellIndex(cell), cell);
	}

	/**
	 * Sum of the heights of the rows above the cell's row; e.g. with heights 20 and 30, a cell in
	 * row 2 gets 50.
	 */
	public int GetCellYOffset(int cellIdx) {
		int rowIdx = this.GetRowIndexPrv(cellIdx);
		int yOffset = 0;
		for (int i = 0; i < rowIdx; ++i) {
			yOffset += this.m_rowHeights[i];
		}
		return yOffset;
	}

	/**
	 * y sums the rows above; x sums GetCellWidth for the earlier cells in the same row, so merged
	 * cells count with their top cell's width.
	 */
	public CellCoords GetCellCoords(int cellIdx) {
		int rowIdx = this.GetRowIndexPrv(cellIdx);
		int cellIdxInRow = this.m_table[rowIdx][0];
		CellCoords res = new CellCoords();
		for (int i = 0; i < rowIdx; ++i) {
			res.y += this.m_rowHeights[i];
		}
		while (cellIdxInRow < cellIdx) {
			res.x += this.GetCellWidth(cellIdxInRow);
			++cellIdxInRow;
		}
		return res;
	}

	public CellCoords GetCellCoords(TableCellBox cell) {
		Preconditions.checkNotNull(cell);
		// With no cells the result is the origin (0, 0).
		if (this.m_cells != null) {
			int cellIdx = this.GetCellIndex(cell);
			if (cellIdx < 0) {
				throw new IndexOutOfBoundsException();
			} else {
				return this.GetCellCoords(cellIdx);
			}
		} else {
			return new CellCoords();
		}
	}

	/**
	 * Package-private pixel position, defaulting to 0, 0.
	 */
	public static class CellCoords {
		int x;
		int y;
	}

	/**
	 * First finds the row by adding heights until the sum exceeds y, then walks that row adding
	 * cell widths until the sum exceeds x; e.g. widths 40 and 60 with x = 50 give the second cell.
	 * If x is at or beyond the row's width, the walk ends at lastRowCellIdx, the start of the next
	 * row, and for the last row get throws. A merged cell resolves to its top cell.
	 */
	public int FindCell(int x, int y) {
		if ((this.m_cells == null) || (this.m_table == null)) {
			return -1;
		}
		int rowCounter;
		int rowYW = 0;
		for (rowCounter = 0; rowCounter < this.m_rows - 1; ++rowCounter) {
			rowYW += this.m_rowHeights[rowCounter];
			if (rowYW > y) {
				break;
			}
		}
		// When y is past the last row, rowCounter is the last row here.
		int rowCellIdx = this.m_table[rowCounter][0];
		int lastRowCellIdx;
		if (rowCounter < this.m_rows - 1) {
			lastRowCellIdx = this.m_table[rowCounter + 1][0];
		} else {
			lastRowCellIdx = this.m_cells.size();
		}
		int cellXW = 0;
		while (rowCellIdx < lastRowCellIdx) {
			cellXW += this.GetCellWidth(rowCellIdx);
			if (cellXW > x) {
				break;
			}
			++rowCellIdx;
		}
		TableCellBox crCe = this.m_cells.get(rowCellIdx);
		if (crCe.IsMerged()) {
			return crCe._merge.GetTopCellIndex();
		}
		return rowCellIdx;
	}

	/**
	 * Returns a row index to start searching with y-coordinate
	 * 
	 * @param rowIdx
	 *            row to start searching
	 * @param y
	 *            y-coordinate
	 */
	public int FindRow(int rowIdx, int y) {
		// y is measured from the top of rowIdx, not from the top of the table; e.g. from row 0
		// with heights 20 and 30, y = 25 gives row 1. If y is at or past the remaining height, the
		// result is m_rows.
		int rowYW = 0;
		int rowCounter = rowIdx;
		for (; rowCounter < this.m_rows; ++rowCounter) {
			rowYW += this.m_rowHeights[rowCounter];
			if (rowYW > y) {
				break;
			}
		}
		return rowCounter;
	}

	public int GetCellWidth(int cellIdx) {
		// elementAt throws for an index out of range before the null check is reached.
		TableCellBox cell = this.m_cells.elementAt(cellIdx);
		if (cell == null) {
			throw new IllegalStateException();
		}
		// merged cells take the width of the top cell of the merge
		if (cell.IsMerged()) {
			int topCeIdx = cell._merge.GetTopCellIndex();
			if (cellIdx != topCeIdx) {
				cell = this.m_cells.elementAt(topCeIdx);
			}
		}
		return cell.Width();
	}

	public TableCellBox GetCell(int cellIdx) {
		return this.m_cells.get(cellIdx);
	}

	/**
	 * The parameter y is a vertical offset within row rowIdx. The method returns the first cell,
	 * or the top cell for a merged one, whose height left in this row exceeds y, and -1 when none
	 * does. For a merged cell the heights of the rows from the merge's top down to this row are
	 * subtracted; e.g. plain cells 10 and 25 high with y = 15 give the second cell.
	 */
	private int FindCellInRow(int rowIdx, int y) {
		int rowCounter = rowIdx;
		int rowCellIdx = this.m_table[rowCounter][0];
		int lastRowCellIdx;
		if (rowCounter < this.m_rows - 1) {
			lastRowCellIdx = this.m_table[rowCounter + 1][0];
		} else {
			lastRowCellIdx = this.m_cells.size();
		}
		TableCellBox CrCe;
		int rectXW;
		int topCeIdx;
		while (rowCellIdx < lastRowCellIdx) {
			CrCe = this.m_cells.elementAt(rowCellIdx);
			if (CrCe.IsMerged()) {
				topCeIdx = CrCe._merge.GetTopCellIndex();
				CrCe = this.m_cells.elementAt(topCeIdx);
				int topCeRow = this.GetRowIndexPrv(topCeIdx);
				rectXW = CrCe.Height();
				for (int j = topCeRow; j < rowCounter; ++j) {
					rectXW -= this.m_rowHeights[j];
				}
			} else {
				rectXW = CrCe.Height();
				topCeIdx = rowCellIdx;
			}
			if (rectXW > y) {
				return topCeIdx;
			}
			++rowCellIdx;
		}
		return -1;
	}

	/**
	 * Finds the cell above or below the given cell that starts at the same
	 * x-offset.
	 */
	private int FindNextCellUpOrDown(int cellIdx, boolean up, boolean exactMatch) {
		// First measures the x-offset of cellIdx within its own row, then scans the adjacent row
		// for a cell that starts at that same offset.
		int rowIdx = GetRowIndexPrv(cellIdx);
		if (up) {
			if (rowIdx <= 0) {
				return -1;
			}
		} else if (rowIdx >= this.m_rows) {
			return -1;
		}
		int rowLength = this.m_table[rowIdx].length;
		int cellX = 0;
		int foundCellIdx = 0;
		for (int i = 0; i < rowLength; ++i) {
			foundCellIdx = this.m_table[rowIdx][i];
			if (foundCellIdx == cellIdx) {
				break;
			}
			cellX += GetCellWidth(foundCellIdx);
		}
		if (up) {
			rowIdx--;
		} else {
			rowIdx++;
		}
		int nextRowLength = this.m_table[rowIdx].length;
		int curX = 0;
		for (int i = 0; i < nextRowLength; ++i) {
			foundCellIdx = this.m_table[rowIdx][i];
			// With next-row offsets 0, 40 and 100, cellX 40 returns the second cell. cellX 50
			// stops at the third cell, which is returned only when exactMatch is false; otherwise
			// -1 is returned.
			if (curX == cellX) {
				return foundCellIdx;
			}
			if (curX > cellX) {
				break;
			}
			curX += GetCellWidth(foundCellIdx);
		}
		if (!exactMatch) {
			return foundCellIdx;
		}
		return -1;
	}

	/**
	 * Walks from the row's first cell to its last entry, adding widths, with merged cells using
	 * their first merge cell. It stops at the first cell whose right edge passes x and writes that
	 * cell's left edge into xOffset. E.g. widths 40 and 60 with x = 70 give the second cell with
	 * xOffset 40. For x beyond the row, the last cell and its left edge come back.
	 */
	private int GetCellInRowByX(int rowIdx, int x, IntRef xOffset) {
		int[] rowCells = this.m_table[rowIdx];
		int rowXW = 0;
		int cellIdx = rowCells[0];
		int lastPossibleCellIdx = this.m_table[rowIdx][this.m_table[rowIdx].length - 1] + 1;
		TableCellBox cell = null;
		int resCellIdx = 0;
		while (cellIdx < lastPossibleCellIdx) {
			cell = this.m_cells.get(cellIdx);
			if (cell.IsMerged()) {
				resCellIdx = cell.getFirstMergeCellIndex();
				if (resCellIdx != cellIdx) {
					cell = this.m_cells.get(resCellIdx);
				}
			} else {
				resCellIdx = cellIdx;
			}
			rowXW += cell.Width();
			if (rowXW > x) {
				break;
			}
			++cellIdx;
		}
		if (xOffset != null) {
			xOffset.value = rowXW - cell.Width();
		}
		return resCellIdx;
	}

	private int GetCellOutHeightPrv(int cellIdx, TableCellBox cell) {
		// The do-while counts the first row even when first and last row match; e.g. a merge over
		// rows of height 20, 30 and 25 gives 75.
		if (cell.IsMerged()) {
			int firstMergeCellIdx = cell.getFirstMergeCellIndex();
			int lastMergeCellIdx = cell.getLastMergeCellIndex();
			int rowIdx = GetRowIndexPrv(firstMergeCellIdx);
			int lastRowIdx = GetRowIndexPrv(lastMergeCellIdx);
			int outHeight = 0;
			do {
				outHeight += GetRowHeight(rowIdx);
			} while (++rowIdx <= lastRowIdx);
			return outHeight;
		}
		return GetRowHeight(GetRowIndexPrv(cellIdx));
	}

	/**
	 * Called before the cell is inserted into m_cells, so that merge entries at or after fromIdx
	 * move with their cells.
	 */
	private void ShiftMerges(int fromIdx, int delta) {
		if (this.m_merges != null) {
			int size = this.m_merges.size();
			for (int i = 0; i < size; ++i) {
				this.m_merges.get(i).ShiftFromIndex(fromIdx, delta);
			}
		}
	}

	/** O(n) */
	@Override
	public BaseBoxIterator GetChild(int x, int y) {
		int cellIdx = this.FindCell(x, y);
		// FindCell gives -1 only when there are no cells or no table.
		if (cellIdx != -1) {
			return getIterator(cellIdx);
		}
		return null;
	}

	/** O(n) */
	@Override
	public TableBoxIterator GetChild(int at) {
		// Maps a text position to the first cell whose running length exceeds it; e.g. with
		// lengths 5 and 3, at = 5 gives cell 1. A position at or past the total gives null.
		BaseBox cell = null;
		if (this.m_cells != null) {
			cell = null;
			{
				int tmpTPos = 0;
				for (int i = 0; i < this.m_cells.size(); ++i) {
					cell = this.m_cells.elementAt(i);
					tmpTPos += cell.Length();
					if (tmpTPos > at) {
						return getIterator(i);
					}
				}
			}
		}

		return null;
	}

	/**
	 * Moves vertically by yOffset from the iterator's row; cellIdx holds a row index here. getNext
	 * also folds the pending cell size into the iterator's offset and sets its state. Going down,
	 * the offset starts from the bottom of the next cell, and row heights are subtracted until a
	 * row is taller than what remains; the cell at that remainder is returned, and yOffset is set
	 * to it. E.g. from row 0 with cell height 20 and offset 15, 35 minus row 0 (20) leaves 15 in
	 * row 1. Null means the move leaves the table.
	 */
	public BaseBoxIterator GetChild(TableBoxIterator iterator, IntRef yOffset) {
		BaseBoxIterator resChild = null;
		BaseBox nextCell = iterator.getNext();
		int cellIdx = GetRowIndex(iterator);
		Preconditions.checkState(cellIdx != -1);
		int prevCellHeight = nextCell.Height();
		if (yOffset.value < 0) {
			int yTmp = -yOffset.value;
			int cellHeight = -1;
			int rowIdx = cellIdx - 1;
			int rowIdxTmpMax = yTmp;
			while (rowIdx >= 0) {
				{
					cellHeight = this.m_rowHeights[rowIdx];
					if (cellHeight > rowIdxTmpMax) {
						break;
					} else {
						rowIdxTmpMax -= cellHeight;
					}
				}
				rowIdx--;
			}
			// Going up, the remainder counts from the bottom of the found row, so the in-row y
			// passed on is the row height minus the remainder, and yOffset comes back negative.
			if (rowIdx >= 0 && cellHeight > rowIdxTmpMax) {
				int cellInTabTmp = this.FindCellInRow(rowIdx, cellHeight - rowIdxTmpMax);
				Preconditions.checkState(cellInTabTmp != -1);
				yOffset.value = -rowIdxTmpMax;
				return this.getIterator(cellInTabTmp);
			}
		} else {
			int yTmp = prevCellHeight + yOffset.value;
			int cellHeight = -1;
			int rowIdx = cellIdx;
			int rowIdxTmpMax = yTmp;
			while (rowIdx < this.m_rows) {
				{
					cellHeight = this.m_rowHeights[rowIdx];
					if (cellHeight > rowIdxTmpMax) {
						break;
					} else {
						rowIdxTmpMax -= cellHeight;
					}
				}
				rowIdx++;
			}
			if (rowIdx < this.m_rows && cellHeight > rowIdxTmpMax) {
				int cellInTabTmp = this.FindCellInRow(rowIdx, rowIdxTmpMax);
				Preconditions.checkState(cellInTabTmp != -1);
				yOffset.value = rowIdxTmpMax;
				return this.getIterator(cellInTabTmp);
			}
		}
		return resChild;
	}

	/**
	 * Text offset of a cell: RowLength of every row whose successor starts at or before cellIdx,
	 * plus the lengths of the earlier cells in the cell's own row. E.g. row 0 of length 10
	 * followed by row 1 starting at cell 3: cell 4 gets 10 plus the length of cell 3. An index
	 * past the end is clamped, giving the full text length.
	 */
	private int getCellOffset(int cellIdx) {
		int startOffset = 0;
		if (this.m_cells != null) {
			int lastCeIdx = this.m_cells.size();
			int lastInRow;
			int rowIdx = 1;
			while (rowIdx < this.m_rows) {
				lastInRow = this.m_table[rowIdx][0];
				if (lastInRow <= cellIdx) {
					startOffset += this.RowLength(rowIdx - 1);
				} else {
					break;
				}
				++rowIdx;
			}
			lastInRow = this.m_table[rowIdx - 1][0];
			int lastCeIdxTmp;
			if (cellIdx < lastCeIdx) {
				lastCeIdxTmp = cellIdx;
			} else {
				lastCeIdxTmp = lastCeIdx;
			}
			while (lastInRow < lastCeIdxTmp) {
				startOffset += this.m_cells.get(lastInRow).Length();
				++lastInRow;
			}
		}
		return startOffset;
	}

	/**
	 * Converts y into a row and an offset inside that row, then scans the row for the first cell
	 * tall enough to contain that offset.
	 */
	public BaseBoxIterator GetChildByY(int y) {
		int rowIdx = 0;
		int curY = 0;
		int yDelta;
		while (rowIdx < this.m_rows) {
			yDelta = this.m_rowHeights[rowIdx];
			curY += yDelta;
			if (curY > y) {
				break;
			}
			++rowIdx;
		}

		curY -= this.m_rowHeights[rowIdx];
		int selRow = rowIdx;
		y -= curY;

		int currentCellIdx = this.m_table[selRow][0];
		int lastPossibleCellIdx = this.m_table[selRow][this.m_table[selRow].length - 1] + 1;

		while (currentCellIdx <= lastPossibleCellIdx) {
			TableCellBox careCe = this.m_cells.get(currentCellIdx);
			if (careCe.IsMerged()) {
				int ceInPrevAbove = careCe.getFirstMergeCellIndex();
				if (ceInPrevAbove != currentCellIdx) {
					// curY is reused here as a row counter, running from the merge's top row to
					// the selected row to sum the heights above this row.
					curY = GetRowIndexPrv(ceInPrevAbove);
					yDelta = 0;
					while (curY < selRow) {
						yDelta += this.m_rowHeights[curY];
						++curY;
					}
					careCe = this.m_cells.get(ceInPrevAbove);
					if (careCe.Height() <= yDelta + y) {
						++currentCellIdx;
					} else {
						currentCellIdx = ceInPrevAbove;
						break;
					}
				} else if (careCe.Height() > y) {
					break;
				} else {
					++currentCellIdx;
				}
			} else {
				int cHeight = careCe.Height();
				if (cHeight > y) {
					break;
				} else {
					++currentCellIdx;
				}
			}

		}

		// A stop on lastPossibleCellIdx, one past the row's last entry, is pulled back onto that
		// last entry.
		if (currentCellIdx == lastPossibleCellIdx) {
			currentCellIdx = currentCellIdx - 1;
		}

		return this.getIterator(currentCellIdx);
	}

	public TableBoxIterator getIterator(int cellInTabTmp) {
		// Each call builds a new iterator whose text offset is computed by getCellOffset, which
		// costs a pass over the rows and cells before it.
		return new TableBoxIterator(cellInTabTmp);
	}

	public BaseBoxIterator GetChildInRowByX(int rowIdx, int x, IntRef xOffset) {
		return getIterator(GetCellInRowByX(rowIdx, x, xOffset));
	}

	public TableBoxIterator GetIterator(TableCellBox child) {
		if (child != null) {
			int cellIdx = GetCellIndex(child);
			return getIterator(cellIdx);
		} else {
			return null;
		}
	}

	/**
	 * The iterator is placed before the last cell, so its getNext and next return that cell.
	 */
	public BaseBoxIterator GetLastChild() {
		if (this.m_cells != null) {
			int i = this.m_cells.size();
			return getIterator(i - 1);
		} else {
			return null;
		}
	}

	/**
	 * Height from the top of the iterator's row to the bottom of the table, minus the next cell's
	 * own height; e.g. rows 20, 30 and 40 with a cell 25 high in row 1 give 45. A merged cell that
	 * is not its merge's top cell subtracts nothing. getNext also updates the iterator's offset
	 * and state.
	 */
	public int GetOffsetToEnd(TableBoxIterator iterator) {
		int rowIdx = GetRowIndex(iterator);

		int yOffset = 0;
		int yDelta = 0;
		while (rowIdx < this.m_rows) {
			yDelta = this.m_rowHeights[rowIdx];
			yOffset += yDelta;
			++rowIdx;
		}
		TableCellBox nextCell = (TableCellBox) iterator.getNext();
		int cellHeight = 0;
		if (!nextCell.IsMerged()) {
			cellHeight = nextCell.Height();
		} else {
			int callIdx = iterator._cellIndex;
			if (callIdx != nextCell._merge.GetTopCellIndex()) {
				return yOffset;
			}
			cellHeight = nextCell.Height();
		}
		yOffset -= cellHeight;
		return yOffset;
	}

	public int GetOffsetToEndFromRow(int rowIdx) {
		// A row index at or past m_rows gives 0.
		int yOffset = 0;
		int yDelta = 0;
		while (rowIdx < this.m_rows) {
			yDelta = this.m_rowHeights[rowIdx];
			yOffset += yDelta;
			++rowIdx;
		}
		return yOffset;
	}

	public int GetOffsetToStart(TableBoxIterator iterator) {
		// Sums the rows above the iterator's row; the first row gives 0.
		int rowIdx = GetRowIndex(iterator) - 1;
		int yOffset = 0;
		int yDelta = 0;
		while (rowIdx >= 0) {
			yDelta = this.m_rowHeights[rowIdx];
			yOffset += yDelta;
			--rowIdx;
		}
		return yOffset;
	}

	public int GetOffsetToStartFromRow(int rowIdx) {
		// Rows strictly above rowIdx are counted, so row 0 gives 0.
		--rowIdx;
		int yOffset = 0;
		int yDelta = 0;
		while (rowIdx >= 0) {
			yDelta = this.m_rowHeights[rowIdx];
			yOffset += yDelta;
			--rowIdx;
		}
		return yOffset;
	}

	public int GetRowIndex(TableBoxIterator iterator) {
		return this.GetRowIndexPrv(iterator._cellIndex);
	}

	public int GetRowIndexByY(int y) {
		// Gives m_rows when y is at or past the table's total height.
		int yOffset = 0;
		int yCheck = 0;
		int rowCheck = 0;
		while (rowCheck < this.m_rows) {
			yCheck = this.m_rowHeights[rowCheck];
			yOffset += yCheck;
			if (yOffset > y) {
				break;
			}
			++rowCheck;
		}
		return rowCheck;
	}

	public int GetRowOffset(int rowIdx) {
		// Only the upper bound is checked; a negative rowIdx gives 0.
		Preconditions.checkArgument(rowIdx < m_rows);
		int yOffset = 0;
		int yDelta = 0;
		int x = 0;
		while (x < rowIdx) {
			yDelta = this.m_rowHeights[x];
			yOffset += yDelta;
			++x;
		}
		return yOffset;
	}

	public int GetRowsYDiff(int firstRow, int secondRow) {
		// Compares the two rows' heights, not their positions; e.g. heights 30 and 45 give 15.
		return this.m_rowHeights[secondRow] - this.m_rowHeights[firstRow];
	}

	/**
	 * Sums widths from the row's first cell up to, but not including, cellIdx, with merged cells
	 * counted at their top cell's width; rowIdx must be the row that contains cellIdx.
	 */
	public int GetXOffset(int rowIdx, int cellIdx) {
		int[] taInt = this.m_table[rowIdx];
		int rowCellIdx = 0;
		int x = taInt[0];
		int xOffset = 0;
		while (x < cellIdx) {
			TableCellBox child = this.m_cells.get(x);
			if (child.IsMerged()) {
				rowCellIdx = child._merge.GetTopCellIndex();
				if (rowCellIdx != x) {
					child = this.m_cells.get(rowCellIdx);
				}
			}
			xOffset += child.Width();
			++x;
		}
		return xOffset;
	}

	public int GetXOffset(TableBoxIterator iterator) {
		return GetXOffset(GetRowIndex(iterator), iterator._cellIndex);
	}

	public boolean IsCellOnLastRow(TableCellBox cell) {
		int cellIdx = this.GetCellIndex(cell);
		return this.IsCellOnLastRow(cell, cellIdx);
	}

	public boolean IsCellOnLastRow(TableCellBox cell, int cellIdx) {
		// A merged cell is judged by its merge's last cell, so a merge that reaches the bottom row
		// counts as being on the last row.
		if (cell.IsMerged()) {
			cellIdx = cell.getLastMergeCellIndex();
		}
		int rowIdx = this.GetRowIndexPrv(cellIdx);
		return rowIdx == this.m_rows - 1;
	}

	public boolean IsCellOnLastRow(TableBoxIterator iterator) {
		// getNext also folds the pending size into the iterator's offset and sets its state to
		// PREV.
		if (!iterator.hasNext()) {
			return false;
		}

		int cellIdx = iterator._cellIndex;
		TableCellBox cell = (TableCellBox) iterator.getNext();
		return this.IsCellOnLastRow(cell, cellIdx);
	}

	/**
	 * A single index selects only itself; two indices in one row select the index range between
	 * them. Across rows, the selection is the x span from the smaller left edge to the larger
	 * right edge of the two end cells, and a cell in a row between them is selected when its span
	 * overlaps. E.g. ends at x 40..100 and 0..40 give 0..100, so a cell at 100..150 is not
	 * selected. selFrom must not lie in a later row than selTo, or no row matches.
	 */
	public boolean IsCellSelected(int selFrom, int selTo, int cellIdx) {
		if (selFrom != selTo) {
			int rowFrom = this.GetRowIndexPrv(selFrom);
			int rowTo = this.GetRowIndexPrv(selTo);
			int row = this.GetRowIndexPrv(cellIdx);
			if ((row < rowFrom) || (row > rowTo)) {
				return false;
			}
			if (rowFrom != rowTo) {
				int fromXW;
				int toXW;
				int rightXW;
				int leftXW;
				int tmpXW;
				fromXW = this.GetXOffset(rowFrom, selFrom);
				toXW = this.GetXOffset(rowTo, selTo);
				leftXW = fromXW;
				if (toXW < leftXW) {
					leftXW = toXW;
				}
				rightXW = toXW + this.m_cells.get(selTo).Width();
				tmpXW = fromXW + this.m_cells.get(selFrom).Width();
				if (tmpXW > rightXW) {
					rightXW = tmpXW;
				}

				tmpXW = this.GetXOffset(row, cellIdx);
				if (tmpXW < rightXW) {
					tmpXW += this.m_cells.get(cellIdx).Width();
					if (tmpXW > leftXW) {
						return true;
					}
				}
			} else if ((cellIdx >= selFrom) && (cellIdx <= selTo)) {
				return true;
			}
		} else if (cellIdx == selFrom) {
			return true;
		}
		return false;
	}

	public MergeRange NewMerge(int ceIdx) {
		MergeRange res;
		// The list is created on first use, and each new range starts with just the given cell as
		// its top.
		if (this.m_merges != null) {
			res = new MergeRange(ceIdx);
			this.m_merges.add(res);
		} else {
			this.m_merges = new Vector<MergeRange>();
			res = new MergeRange(ceIdx);
			this.m_merges.add(res);
		}
		return res;
	}

	public void RecalculateRowHeightByIndex(int cellIdx) {
		int rowIdx = this.GetRowIndexPrv(cellIdx);
		if (rowIdx != -1) {
			this.RecalculateRowHeight(rowIdx);
		}
	}

	/**
	 * Visits each cell in row order. firstIndex is the text position used to read that cell's
	 * properties, and it advances by the cell's length. A FIRSTMERGED cell starts a new merge; a
	 * SUBMERGED cell joins the merge of the previous row's cell at the same x position. A
	 * SUBMERGED cell in row 0 would look up row -1 and throw.
	 */
	public void RecreateMerges(int firstIndex, int currentLevel, TableShape table) {
		int[] prevRowMergeCells = new int[MAX_NUMBER_OF_COLUMNS];
		int[] prevRowMergeYW = new int[MAX_NUMBER_OF_COLUMNS];
		int[] currentRowMergeCells = new int[MAX_NUMBER_OF_COLUMNS];
		int[] currentRowMergeYW = new int[MAX_NUMBER_OF_COLUMNS];

		for (int currentRowIdx = 0; currentRowIdx < this.m_table.length; ++currentRowIdx) {
			// currentrowY adds up widths from property 501, so it holds the current cell's x
			// position, and becomes -1 once a width is missing or of another type. currentColX
			// adds up property 504 values in the same way. The prev indices point into the
			// previous row's recorded positions.
			int prevCurrentColMergeCellIdx = 0;
			int prevCurrentRowMergeCellIdx = 0;
			int currentColX = 0;
			int currentrowY = 0;
			for (int currentCellIdx = 0; currentCellIdx < this.m_table[currentRowIdx].length; ++currentCellIdx) {
				final int cellIdx = this.m_table[currentRowIdx][currentCellIdx];

				TableCellBox tableCell = m_cells.get(cellIdx);
				ElementProperties cellProperties = table.getLevelPropertiesAt(firstIndex, currentLevel, ElementPropertiesType.TableCellProperties);
				firstIndex += tableCell.Length(); // Move firstindex forward;
													// characters in the cell
													// advance paragraph

				// get the vmerge propertie to understand if this cell has merge
				// properties over it
				EnumProperty vMergeProp = (EnumProperty) cellProperties.getProperty(503);
				if (vMergeProp != null) {
					if (vMergeProp.getValue() == VMergeEnum.SUBMERGED) {
						int savedRowMergeCellIdx;
						if (prevCurrentRowMergeCellIdx == -1) {
							if (prevCurrentColMergeCellIdx != -1) {
								Preconditions.checkState(prevRowMergeYW[prevCurrentColMergeCellIdx] == currentColX);
								savedRowMergeCellIdx = prevCurrentRowMergeCellIdx;
								prevCurrentRowMergeCellIdx = prevCurrentColMergeCellIdx;
							} else {
								savedRowMergeCellIdx = prevCurrentRowMergeCellIdx;
								prevCurrentRowMergeCellIdx = currentCellIdx;
							}
						} else {
							// roll forward to the previous row's cell at the
							// current x-offset
							while (currentrowY > prevRowMergeCells[prevCurrentRowMergeCellIdx]
									&& prevRowMergeCells[prevCurrentRowMergeCellIdx] > 0) {
								prevCurrentRowMergeCellIdx++;
							}
							savedRowMergeCellIdx = prevCurrentRowMergeCellIdx;
						}
						// Merge membership is shared by reference, so the new member updates the
						// MergeRange that every cell of that merge holds.
						int topBoxTabIdx = this.m_table[currentRowIdx - 1][prevCurrentRowMergeCellIdx];
						TableCellBox topBox = this.m_cells.get(topBoxTabIdx);
						// A cell that is already merged must belong to the same merge as the cell
						// above it.
						Preconditions.checkState(!tableCell.IsMerged() || tableCell._merge == topBox._merge);
						if (tableCell._merge == null) {
							tableCell._merge = topBox._merge;
							tableCell._merge.Add(cellIdx);
						}
						// In the branches where the index was -1, the borrowed index served only
						// to find the top box; this puts -1 back.
						prevCurrentRowMergeCellIdx = savedRowMergeCellIdx;

					} else if (vMergeProp.getValue() == VMergeEnum.FIRSTMERGED && tableCell._merge == null) {
						tableCell._merge = NewMerge(cellIdx);
					}
				}
				// Records this cell's left x position, which the next row uses to find the cell
				// above.
				currentRowMergeCells[currentCellIdx] = currentrowY;
				// handle x
				if (currentrowY >= 0) {
					WidthProperty cellWidth = (WidthProperty) cellProperties.getProperty(501);
					if (cellWidth != null && cellWidth.getType() == 2) {
						currentrowY += cellWidth.getValue();
						// Once this cell's right edge passes the tracked previous-row left edge,
						// tracking moves to the next previous-row cell, and an entry of -1 ends
						// tracking.
						if (prevCurrentRowMergeCellIdx != -1 && currentrowY > prevRowMergeCells[prevCurrentRowMergeCellIdx]) {
							prevCurrentRowMergeCellIdx++;
							if (prevRowMergeCells[prevCurrentRowMergeCellIdx] == -1) {
								prevCurrentRowMergeCellIdx = -1;
							}
						}

					} else {
						currentrowY = -1;
						prevCurrentRowMergeCellIdx = -1;
					}
				}

				currentRowMergeYW[currentCellIdx] = currentColX;
				// handle y
				if (currentColX >= 0) {
					int cellHeight = cellProperties.getIntProperty(504, 1);
					currentColX += cellHeight;
					if (prevCurrentColMergeCellIdx != -1 && currentColX > prevRowMergeYW[prevCurrentColMergeCellIdx]) {
						prevCurrentColMergeCellIdx++;
						if (prevRowMergeYW[prevCurrentColMergeCellIdx] == -1) {
							prevCurrentColMergeCellIdx = -1;
						}
					}
				}
			}
			// The buffers are swapped, not cleared, so entries beyond the new previous row's
			// length keep values from older rows.
			int[] tmpInt = currentRowMergeYW;
			currentRowMergeYW = prevRowMergeYW;
			prevRowMergeYW = tmpInt;

			tmpInt = currentRowMergeCells;
			currentRowMergeCells = prevRowMergeCells;
			prevRowMergeCells = tmpInt;
		}

	}

	public int RowLength(int rowIdx) {
		// An empty row caches 0 and is therefore summed again on every call.
		Preconditions.checkArgument(rowIdx >= 0);
		Preconditions.checkArgument(rowIdx < m_rows);
		int res = this.m_rowLengths[rowIdx];
		if (res <= 0) {
			this.RecalculateRowLength(rowIdx);
			res = this.m_rowLengths[rowIdx];
		}
		return res;
	}

	/**
	 * Index in m_cells at which the next addCell inserts; addCellsAt sets it, and each added cell
	 * moves it forward by one.
	 */
	protected int m_insertPosition = 0;

	/**
	 * True when the next addCell must open a new row; endRow sets it, and adding a cell clears it.
	 */
	protected boolean m_insertInNewRow = true;

	public void addCell(TableCellBox cell) {
		Preconditions.checkState(m_insertPosition != INVALID_VALUE);
		int oldRows = this.m_rows;
		if (this.m_table != null) {
			int curRow;
			// The new row goes right after the row of the cell before the insert point, or first
			// when inserting at 0. Rows from curRow on move down by one. The new row's width and
			// height start at 0, and every row length is reset to -1.
			if (m_insertInNewRow) {
				// add cell refrence to the cell table
				if (m_insertPosition > 0) {
					curRow = GetRowIndexPrv(m_insertPosition - 1) + 1;
				} else {
					curRow = 0;
				}
				int[] taInt = new int[1];

				// Merges are shifted before the insert so that their indices still name the same
				// cells afterwards.
				ShiftMerges(m_insertPosition, 1);

				m_cells.add(m_insertPosition, cell);

				taInt[0] = m_insertPosition;

				int[][] newTab = new int[this.m_rows + 1][];
				int[] newRows = new int[this.m_rows + 1];
				int[] newRowsW = new int[this.m_rows + 1];
				int[] newRowsL = new int[this.m_rows + 1];

				for (int m = 0; m < this.m_rows; ++m) {
					if (m < curRow) {
						newTab[m] = this.m_table[m];
						newRows[m] = this.m_rowHeights[m];
						newRowsW[m] = this.m_rowWidths[m];
						newRowsL[m] = -1;
					} else if (m > curRow) {
						newTab[m + 1] = this.m_table[m];
						newRows[m + 1] = this.m_rowHeights[m];
						newRowsW[m + 1] = this.m_rowWidths[m];
						newRowsL[m + 1] = -1;
					} else {
						newTab[m] = taInt;
						newTab[m + 1] = this.m_table[m];
						newRows[m + 1] = this.m_rowHeights[m];
						newRowsW[m + 1] = this.m_rowWidths[m];
						newRowsL[m] = -1;
					}
				}
				// When the new row goes after the last row, the loop never reaches m == curRow, so
				// the new row is placed here.
				if (curRow == oldRows) {
					newTab[curRow] = taInt;
				}
				++this.m_rows;
				this.m_table = newTab;
				this.m_rowHeights = newRows;
				this.m_rowWidths = newRowsW;
				this.m_rowLengths = newRowsL;
				cell._cellIndexInTable = m_insertPosition;
				++this.m_insertPosition;
				// Later cells join this new row until endRow is called.
				this.m_insertInNewRow = false;
			} else {
				// Insert into the current row
				if (m_insertPosition > 0) {
					curRow = GetRowIndexPrv(m_insertPosition);
				} else {
					curRow = 0;
				}
				ShiftMerges(m_insertPosition, 1);

				m_cells.add(m_insertPosition, cell);

				int[] taInt = this.m_table[curRow];
				int[] tmpInts = new int[taInt.length + 1];
				boolean newForward = false;
				for (int i = 0; i < taInt.length; ++i) {
					// E.g. row [3, 4, 5] with an insert at 4 becomes [3, 4, 5, 6]: the new cell
					// takes 4, and the old 4 and 5 move up by one. An insert at 6 matches nothing
					// and is appended at the end.
					if (taInt[i] >= this.m_insertPosition) {
						if (taInt[i] != this.m_insertPosition) {
							tmpInts[i + 1] = taInt[i] + 1;
						} else {
							tmpInts[i] = this.m_insertPosition;
							tmpInts[i + 1] = taInt[i] + 1;
							newForward = true;
						}
					} else {
						tmpInts[i] = taInt[i];
					}
				}

				if (!newForward) {
					tmpInts[tmpInts.length - 1] = this.m_insertPosition;
				}
				cell._cellIndexInTable = m_insertPosition;
				this.m_table[curRow] = tmpInts;
				++this.m_insertPosition;
			}
		} else {
			// The first cell of an empty table must go at position 0.
			Preconditions.checkState(this.m_insertPosition == 0);
			this.m_table = new int[1][1];
			this.m_rowHeights = new int[1];
			this.m_rowWidths = new int[1];
			this.m_rowLengths = new int[1];
			m_rowLengths[0] = -1;
			this.m_rows = 1;
			this.m_table[0][0] = 0;
			this.m_cells = new Vector<TableCellBox>();
			m_cells.add(0, cell);
			++m_insertPosition;
			this.m_insertInNewRow = false;
			cell._cellIndexInTable = 0;
		}
	}

	/**
	 * Only the position changes; m_insertInNewRow keeps its value. A null iterator means insert at
	 * the start.
	 */
	public void addCellsAt(TableBoxIterator iterator) {
		if (iterator != null) {
			this.m_insertPosition = iterator._cellIndex;
		} else {
			m_insertPosition = 0;
		}
	}

	/**
	 * When the insert point sits inside a row, the row is split there: the cells before it stay,
	 * and the rest become a new row below. Both halves then have their widths invalidated and
	 * their heights recomputed. E.g. row [3, 4, 5, 6] with the insert position at 5 becomes [3, 4]
	 * and [5, 6]. At the row's end, only the flag for a new row is set.
	 */
	public void endRow() {
		if (m_insertPosition >= 0) {

			int curRow = GetRowIndexPrv(m_insertPosition);
			Preconditions.checkState(curRow != -1);
			int rowStart = m_table[curRow][0];
			int newRowLength = m_insertPosition - rowStart;
			// The insert point must be past the first cell of its row.
			Preconditions.checkState(newRowLength > 0);
			if (newRowLength != m_table[curRow].length) {
				m_insertInNewRow = false;

				int[][] newTab = new int[this.m_rows + 1][];
				int[] newRows = new int[this.m_rows + 1];
				int[] newRowsW = new int[this.m_rows + 1];
				int[] newRowsL = new int[this.m_rows + 1];

				for (int m = 0; m < this.m_rows; ++m) {
					if (m < curRow) {
						newTab[m] = m_table[m];
						newRows[m] = m_rowHeights[m];
						newRowsW[m] = m_rowWidths[m];
						newRowsL[m] = -1;
					} else if (m == curRow) {
						newRowsL[m] = -1;
						int[] taInt = new int[newRowLength];

						for (int i = 0; i < newRowLength; ++i) {
							taInt[i] = m_table[curRow][i];
						}
						newTab[m] = taInt;

						int restLength = m_table[curRow].length - newRowLength;
						taInt = new int[restLength];
						for (int i = 0; i < restLength; ++i) {
							taInt[i] = m_table[curRow][i + newRowLength];
						}
						newTab[m + 1] = taInt;
						newRowLength = restLength;
					} else {
						newTab[m + 1] = m_table[m];
						newRows[m + 1] = m_rowHeights[m];
						newRowsW[m + 1] = m_rowWidths[m];
						newRowsL[m + 1] = -1;
					}
				}
				++this.m_rows;
				m_table = newTab;
				m_rowHeights = newRows;
				m_rowWidths = newRowsW;
				m_rowLengths = newRowsL;
				InvalidateRowWidth(curRow);
				InvalidateRowWidth(curRow + 1);
				RecalculateRowHeight(curRow);
				RecalculateRowHeight(curRow + 1);
				return;
			}

			m_insertInNewRow = true;

		}

	}

	public int getNumberOfCells() {
		return m_cells.size();
	}

	public TableSelectionIterator getSelectionIterator(TableCellBox begin, TableCellBox end) {
		return new TableSelectionIterator(GetCellIndex(begin), GetCellIndex(end));
	}

	/**
	 * Gives the inclusive first and last cell indices of the iterator's row.
	 */
	public void getWholeRow(TableBoxIterator pos, IntRef startCell, IntRef endCell) {
		int rowIdx = GetRowIndex(pos);
		int[] rowCells = m_table[rowIdx];
		int curCell = rowCells[0];
		int nextRowCell;
		if (rowIdx != m_rows - 1) {
			nextRowCell = m_table[rowIdx + 1][0];
		} else {
			nextRowCell = m_cells.size();
		}
		nextRowCell = nextRowCell - 1;

		startCell.value = curCell;
		endCell.value = nextRowCell;

	}

	@Deprecated
	public void getWholeRows(TableBoxIterator pos, IntRef startCell, IntRef endCell) {
		int rowIdx = GetRowIndex(pos);
		int[] rowCells = m_table[rowIdx];
		int curCell = rowCells[0];
		int nextRowCell;
		if (rowIdx != m_rows - 1) {
			nextRowCell = m_table[rowIdx + 1][0];
		} else {
			nextRowCell = m_cells.size();
		}
		nextRowCell = nextRowCell - 1;
		boolean mustRestart = true;
		while (mustRestart) {
			mustRestart = false;
			int cellIdx = curCell;
			curCell = cellIdx;
			while (cellIdx <= nextRowCell) {
				TableCellBox cell = m_cells.elementAt(cellIdx);
				if (cell.IsMerged()) {
					int possibleUpperLimit = cell._merge.GetTopCellIndex();
					if (possibleUpperLimit < curCell) {
						int checkRowIdx = GetRowIndexPrv(possibleUpperLimit);
						// col's should be 0
						curCell = m_table[checkRowIdx][0];
						mustRestart = true;
					}
					possibleUpperLimit = cell._merge.GetBottomCellIndex();
					if (possibleUpperLimit > nextRowCell) {
						int checkRowIdx = GetRowIndexPrv(possibleUpperLimit);
						int possibleLowerLimit = 0;
						if (checkRowIdx >= (m_rows - 1)) {
							possibleLowerLimit = m_cells.size();
						} else {
							possibleLowerLimit = m_table[checkRowIdx + 1][0];
						}
						nextRowCell = possibleLowerLimit - 1;
						mustRestart = true;
					}
					if (mustRestart) {
						break;
					}
				}
				++cellIdx;

			}
		}
		startCell.value = curCell;
		endCell.value = nextRowCell;

	}

	public boolean isFirstCellOnRow(TableBoxIterator iterator) {
		int cellIdx = iterator._cellIndex;
		int checkRowIdx = GetRowIndexPrv(cellIdx);
		// Compares the iterator's next cell with the first cell of its row.
		return cellIdx == m_table[checkRowIdx][0];
	}

	public boolean isLastCellOnRow(int cellIdx, TableBoxIterator iterator) {
		int checkCellIdx = iterator._cellIndex;
		// cellIdx is used as a row index here: the method is true when the iterator's next cell is
		// the last one before row cellIdx + 1 starts, or, for the last row, at or past the final
		// cell.
		if (cellIdx + 1 < m_rows) {
			return checkCellIdx == m_table[cellIdx + 1][0] - 1;
		} else {
			return checkCellIdx >= m_cells.size() - 1;
		}

	}

	@Override
	public String toString() {
		// Lists the cells row by row, for debugging.
		StringBuilder res = new StringBuilder();
		res.append(getClass().getSimpleName());
		res.append("(childs:");
		for (int i = 0; i < this.m_rows; ++i) {
			res.append("row ");
			res.append(i);
			res.append(" :[");
			for (int j = 0; j < this.m_table[i].length; ++j) {
				res.append("{");
				res.append(this.m_cells.get(this.m_table[i][j]).toString());
				res.append("}");
				res.append("\n");
			}
			res.append("]");
			res.append("\n");
		}
		return res.toString();
	}

	/**
	 * Cell indices of one vertical merge, kept in ascending order; the first is the top cell and
	 * the last the bottom cell. Every member cell holds the same instance in _merge.
	 */
	public class MergeRange {
		protected Vector<Integer> m_range;

		public MergeRange(int idx) {
			m_range = new Vector<Integer>();
			m_range.add(idx);
		}

		/**
		 * Binary search that returns the position of cellIdx, or else the first larger entry, or
		 * -1 when every entry is smaller. With [2, 5, 8]: 5 gives 1, 6 gives 2 (since 5 < 6 and 8
		 * is not), 1 gives 0 and 9 gives -1.
		 */
		private int FindPosForCell(int cellIdx) {
			int b = m_range.size() - 1;
			int t = 0;
			int midPoint = cellIdx;
			while (b - t > 1) {
				int m2 = (b + t) / 2;
				int midRef = m_range.get(m2);
				if (midRef > midPoint) {
					b = m2;
				} else if (midRef < midPoint) {
					t = m2;
				} else {
					t = m2;
					break;
				}
			}

			if (m_range.get(t) < midPoint) {
				if (m_range.get(b) < midPoint) {
					t = -1;
				} else {
					t = b;
				}
			}
			return t;
		}

		public void Add(int cellIdx) {
			// Inserting at the found position keeps the order; an equal value goes before the
			// existing one, so duplicates are kept, e.g. adding 5 to [2, 5, 8] gives [2, 5, 5, 8].
			int pos = FindPosForCell(cellIdx);
			if (pos != -1) {
				m_range.insertElementAt(cellIdx, pos);
			} else {
				m_range.add(cellIdx);
			}
		}

		public boolean ContainsCell(int cellIdx) {
			int pos = FindPosForCell(cellIdx);
			if (pos >= 0 && pos < m_range.size()) {
				if (m_range.get(pos) == cellIdx) {
					return true;
				} else {
					return false;
				}
			}
			return false;
		}

		public int GetTopCellIndex() {
			int ee = m_range.get(0);
			return ee;
		}

		public int GetBottomCellIndex() {
			return m_range.get(m_range.size() - 1);
		}

		/**
		 * Adds the delta named index to every entry from the first one at or above idx; e.g. [2,
		 * 5, 8] with idx 5 and delta 1 becomes [2, 6, 9].
		 */
		protected void ShiftFromIndex(int idx, int index) {
			int i = FindPosForCell(idx);
			if (i != -1) {
				int ii = m_range.size();
				idx = i;
				while (idx < ii) {
					m_range.set(idx, m_range.get(idx) + index);
					++idx;
				}
			}
		}

	}

	/**
	 * A cursor over m_cells in the manner of ListIterator. The wrapped ListIterator moves in step
	 * with _cellIndex. The length of the cell last returned by next is held in _cellSize and added
	 * to _textOffset only on the next move. Moves lock the table.
	 */
	public class TableBoxIterator implements BaseBoxIterator {

		/**
		 * Last move made, which decides which cell set and getYOffset refer to.
		 */
		private static final int NEXT = 1;
		private static final int PREV = 2;
		private static final int NOT_INITED = 0;
		/** Index of the next cell to render. */
		protected int _cellIndex;
		/**
		 * Length of the cell last returned by next or previous.
		 */
		protected int _textOffset;
		protected int _textLength;

		/**
		 * Iterating state:
		 */
		private int _nextPrevState = NOT_INITED;
		/**
		 * Cell last returned or peeked; the notify methods use it to find the row to update.
		 */
		private int _lastReturnedCellIndex = -1;
		/**
		 * Length still to be added to _textOffset, or 0 when the offset is current.
		 */
		protected int _cellSize;

		private ListIterator<TableCellBox> _iterator;

		/**
		 * Starts before cell i, with its text offset computed from the table.
		 */
		protected TableBoxIterator(int i) {
			synchronized (TableBox.this) {
				this._cellIndex = i;
				this._iterator = m_cells.listIterator(i);
				this._textOffset = TableBox.this.getCellOffset(i);
				_nextPrevState = NOT_INITED;
				_cellSize = 0;
			}
		}

		/**
		 * Takes a known offset instead of computing it again.
		 */
		protected TableBoxIterator(int i, int textOffset) {
			synchronized (TableBox.this) {
				this._cellIndex = i;
				this._iterator = m_cells.listIterator(i);
				this._textOffset = textOffset;
				_nextPrevState = NOT_INITED;
				_cellSize = 0;
			}
		}

		@Override
		public BaseBoxIterator Clone() {
			// The copy starts with no last move and nothing pending.
			return new TableBoxIterator(_cellIndex, _textOffset);
		}

		@Override
		public boolean hasNext() {
			return _iterator.hasNext();
		}

		@Override
		public BaseBox next() {
			synchronized (TableBox.this) {
				final TableCellBox next = _iterator.next();
				// Refreshes the cell's stored index so that GetCellIndex stays valid after
				// inserts.
				next._cellIndexInTable = _cellIndex;
				_lastReturnedCellIndex = _cellIndex++;
				_textOffset += _cellSize;
				_textLength = _cellSize = next.Length();
				_nextPrevState = NEXT;
				return next;
			}
		}

		@Override
		public boolean hasPrevious() {
			return _iterator.hasPrevious();
		}

		@Override
		public BaseBox previous() {
			synchronized (TableBox.this) {
				final TableCellBox prev = _iterator.previous();
				this._cellIndex--;
				_lastReturnedCellIndex = _cellIndex;
				_textOffset += _cellSize;
				_textOffset -= _textLength = _cellSize = prev.Length();
				_cellSize = 0;
				_nextPrevState = PREV;

				prev._cellIndexInTable = _cellIndex;

				return prev;
			}
		}

		@Override
		public int nextIndex() {
			return _cellIndex;
		}

		@Override
		public int previousIndex() {
			return _cellIndex - 1;
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}

		@Override
		public void set(BaseBox obj) {
			synchronized (TableBox.this) {
				Preconditions.checkState(_nextPrevState != NOT_INITED);
				if (_nextPrevState == NEXT) {
					// ListIterator.set() set the element that is last returned:
					// if current state is NEXT than last returned is the
					// previous index:
					final TableCellBox prev = m_cells.get(_cellIndex - 1);
					int delta = obj.Length() - prev.Length();
					_textOffset += delta;
					m_textSize += delta;
				}

				_iterator.set((TableCellBox) obj);
			}
		}

		@Override
		public void add(BaseBox obj) {
			throw new UnsupportedOperationException();
		}

		public int getTextLength() {
			return _textLength;
		}

		@Override
		public int getTextOffset() {
			return _textOffset;
		}

		@Override
		public BaseBox getNext() {
			_textOffset += _cellSize;
			_cellSize = 0;
			TableCellBox res = m_cells.get(_cellIndex);
			res._cellIndexInTable = _cellIndex;
			_lastReturnedCellIndex = _cellIndex;
			_nextPrevState = PREV;
			return res;
		}

		@Override
		public int getYOffset() {
			Preconditions.checkState(_nextPrevState != NOT_INITED);
			if (_nextPrevState == NEXT) {
				return TableBox.this.GetCellYOffset(_cellIndex - 1);
			} else {
				return TableBox.this.GetCellYOffset(_cellIndex);
			}
		}

		@Override
		public void notifyExtendChanged(int horChange, int verChange) {
			int rowIdx = TableBox.this.GetRowIndexPrv(_lastReturnedCellIndex);

			if (rowIdx >= 0) {
				if (verChange != 0)
					TableBox.this.RecalculateRowHeight(rowIdx);

				if (horChange != 0)
					TableBox.this.InvalidateRowWidth(rowIdx);
			}
		}

		@Override
		public void notifyTextSizeChanged(int horChange) {
			synchronized (TableBox.this) {
				int rowIdx = TableBox.this.GetRowIndexPrv(_lastReturnedCellIndex);

				if (rowIdx >= 0) {
					TableBox.this.InvalidateRowLength(rowIdx);
				}
				_textOffset = TableBox.this.getCellOffset(_cellIndex);
				m_textSize += horChange;
			}
		}
	}

	/**
	 * Walks a rectangular selection cell by cell: rows from the start cell's row to the end cell's
	 * row, and x from the smaller left edge to the larger right edge of the two end cells. Each
	 * next call exposes one cell's text range through getTextOffset and getTextLength.
	 */
	public class TableSelectionIterator {

		private int _currentRow;
		private int _lastRow;

		private int _selLeft;
		private int _selRight;

		private int _nextCell;
		private int _nextXOffset;
		private int _nextTextOffset;

		private int _textOffset;
		private int _textLength;

		public TableSelectionIterator(int startCell, int endCell) {
			int tmp;
			// The ends are ordered by cell index, so the start row is never below the end row.
			if (endCell < startCell) {
				tmp = endCell;
				endCell = startCell;
				startCell = tmp;
			}
			this._currentRow = GetRowIndexPrv(startCell);
			this._lastRow = GetRowIndexPrv(endCell);

			int selLeft;
			int selRight;
			// leftXW holds the start cell's right edge; e.g. a start cell at 40..100 and an end
			// cell at 0..40 give selLeft 0 and selRight 100.
			int fromXW = GetXOffset(_currentRow, startCell);
			int toXW = GetXOffset(_lastRow, endCell);
			int rightXW = toXW + m_cells.get(endCell).Width();
			int leftXW = fromXW + m_cells.get(startCell).Width();
			selLeft = toXW;
			if (fromXW < selLeft) {
				selLeft = fromXW;
			}
			selRight = leftXW;
			if (rightXW > leftXW) {
				selRight = rightXW;
			}

			this._selLeft = selLeft;
			this._selRight = selRight;

			IntRef xRef = TypeRef.of(0);
			// The walk begins at the first-row cell that covers selLeft, with x set to that cell's
			// left edge.
			this._nextCell = TableBox.this.GetCellInRowByX(_currentRow, _selLeft, xRef);
			this._nextXOffset = xRef.value;

			this._nextTextOffset = TableBox.this.getCellOffset(_nextCell);

		}

		public int getTextLength() {
			return _textLength;
		}

		public int getTextOffset() {
			return _textOffset;
		}

		public boolean hasNext() {
			// After the last row, next stops with the x cursor at or past selRight, so this
			// becomes false.
			return _nextXOffset < _selRight;
		}

		public void next() {
			boolean restart;
			do {
				TableCellBox c = m_cells.get(_nextCell);

				int nextRenCellIdx;
				restart = false;

				if (c.IsMerged()) {
					nextRenCellIdx = c.getFirstMergeCellIndex();
					if (nextRenCellIdx != _nextCell) {
						// When cell is merged we have to render it only once -
						// the first render. i.e. we will not show the text
						// twice.
						restart = true;
					}
				} else {
					nextRenCellIdx = _nextCell;
				}

				// The text range output is the current cell's own range, while x advances by the
				// width of the cell that renders it.
				_textOffset = _nextTextOffset;
				_nextTextOffset += _textLength = c.Length();
				_nextXOffset += m_cells.get(nextRenCellIdx).Width();

				// Past the right edge, the walk moves to the next row's cell at selLeft, and the
				// text offset jumps over every cell skipped between the old cell and the new one.
				if (_nextXOffset >= _selRight) {
					// Start next line
					_currentRow++;
					if (_currentRow > _lastRow)
						break;

					int rowFirstCellIdx = _nextCell + 1;

					IntRef xRef = TypeRef.of(0);
					this._nextCell = GetCellInRowByX(_currentRow, _selLeft, xRef);
					this._nextXOffset = xRef.value;

					int idx = _nextCell;
					while (rowFirstCellIdx < idx) {
						_nextTextOffset += m_cells.get(rowFirstCellIdx).Length();
						rowFirstCellIdx++;
					}
				} else {
					// Go one cell ahead
					_nextCell++;
				}

			} while (restart);

		}
	}

}
