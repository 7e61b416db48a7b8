/*
 * Lays out a table cell's content as a vertical stack of child boxes, adding per-side margins and
 * optional fixed sizes on top of VerticalLayoutBox. GetChild subtracts the left and top margins
 * from the requested offsets to move them into the content area, and the iterator it returns adds
 * the top margin back in getYOffset, so callers see positions in the cell's own frame. Width and
 * Height report content size plus margins unless a positive fixed size was set, and merge state
 * comes from the TableBox.MergeRange held in _merge.
 */
package com.lanrobex.office.powerpoint.view.screenbox;

import java.util.ListIterator;

public class TableCellBox extends VerticalLayoutBox {

	/**
	 * Null means the cell is not merged; clear() resets it to null, and both merge index getters
	 * then return -1.
	 */
	protected TableBox.MergeRange _merge = null;
	int _cellIndexInTable;

	public TableCellBox() {
		super();
	}

	@Override
	public synchronized VerticalLayoutIterator GetChild(int textOffset,
			int yOffset) {
		// Margins are subtracted and clamped at zero, so a point inside the top or left margin
		// resolves like the first row or column of content; e.g. yOffset 3 with _topMargin 5
		// becomes 0.
		yOffset -= _topMargin;
		if (yOffset < 0) {
			yOffset = 0;
		}

		textOffset -= _leftMargin;
		if (textOffset < 0) {
			textOffset = 0;
		}
		return super.GetChild(textOffset, yOffset);

	}

	@Override
	public int Width() {
		// A fixed width of 0 or less means none is set; e.g. content width 80 with margins 4 and 6
		// gives 90, while a fixed width of 120 is returned as is and the margins are ignored.
		return _fixedWidth <= 0 ? super.Width() + _leftMargin + _rightMargin
				: _fixedWidth;
	}

	@Override
	public int Height() {
		return _fixedHeight <= 0 ? super.Height() + _topMargin + _bottomMargin
				: _fixedHeight;
	}

	public void setHeight(int fixedHeight) {
		this._fixedHeight = fixedHeight;
	}



	/**
	 * The default -1, or 0, lets Height fall back to content height plus top and bottom margins.
	 */
	int _fixedHeight = -1;
	private int _fixedWidth = -1;
	private int _leftBorder = 1;
	private int _leftMargin = 0;
	private int _rightBorder = 1;
	private int _rightMargin = 0;
	private int _topBorder = 1;
	private int _topMargin = 0;
	private int _bottomBorder = 1;
	private int _bottomMargin = 0;

	@Override
	protected TableCellBoxIterator createIterator(
			ListIterator<com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox.BoxGroup> groupIterator,
			BoxGroup group, ListIterator<BaseBox> iterator, int yOffset,
			int textOffset) {
		return new TableCellBoxIterator(groupIterator, group, iterator,
				yOffset, textOffset);
	}

	protected synchronized void clear() {
		super.clear();
		_merge = null;
	}

	@Override
	public int Type() {
		return 3;
	}

	public boolean IsMerged() {
		return _merge != null;
	}

	/**
	 * 返回合并的最顶层的cellIndex. 从0开始.
	 * 
	 * @return -1表示没有合并单元格.
	 */
	public int getFirstMergeCellIndex() {
		return _merge == null ? -1 : _merge.GetTopCellIndex();
	}

	/**
	 * 返回合并的最底层的cellIndex.
	 * 
	 * @return -1表示没有合并单元格.
	 */
	public int getLastMergeCellIndex() {
		return _merge == null ? -1 : _merge.GetBottomCellIndex();
	}

	public int getBottomBorder() {
		return _bottomBorder;
	}

	public void setBottomBorder(float bottomBorder) {
		// Rounds half up by adding 0.5 and truncating, e.g. 1.5 becomes 2 and 1.4 becomes 1; every
		// border and margin setter rounds the same way.
		this._bottomBorder = (int) (bottomBorder + 0.5);
	}

	public int getBottomMargin() {
		return _bottomMargin;
	}

	public void setBottomMargin(float bottomMargin) {
		this._bottomMargin = (int) (bottomMargin + 0.5);
	}

	public int getLeftBorder() {
		return _leftBorder;
	}

	public void setLeftBorder(float leftBorder) {
		this._leftBorder = (int) (leftBorder + 0.5);
	}

	public int getLeftMargin() {
		return _leftMargin;
	}

	public void setLeftMargin(float leftMargin) {
		this._leftMargin = (int) (leftMargin + 0.5);
	}

	public int getRightBorder() {
		return _rightBorder;
	}

	public void setRightBorder(float rightBorder) {
		this._rightBorder = (int) (rightBorder + 0.5);
	}

	public int getRightMargin() {
		return _rightMargin;
	}

	public void setRightMargin(float rightMargin) {
		this._rightMargin = (int) (rightMargin + 0.5);
	}

	public int getTopBorder() {
		return _topBorder;
	}

	public void setTopBorder(float topBorder) {
		this._topBorder = (int) (topBorder + 0.5);
	}

	public int getTopMargin() {
		return _topMargin;
	}

	public void setTopMargin(float topMargin) {
		this._topMargin = (int) (topMargin + 0.5);
	}


	public void setFixedWidth(int w) {
		_fixedWidth = w;
	}

	public int getFixedWidth() {
		return _fixedWidth;
	}

	public class TableCellBoxIterator extends VerticalLayoutIterator {

		public TableCellBoxIterator(
				ListIterator<com.lanrobex.office.powerpoint.view.screenbox.VerticalLayoutBox.BoxGroup> groupIterator,
				BoxGroup group, ListIterator<BaseBox> iterator, int yOffset,
				int textOffset) {
			super(groupIterator, group, iterator, yOffset, textOffset);
		}

		@Override
		public int getYOffset() {
			int offset = super.getYOffset();
			// The top margin is added back because GetChild located the box in content
			// coordinates, which start below that margin.
			return offset + _topMargin;
		}
	}

}
