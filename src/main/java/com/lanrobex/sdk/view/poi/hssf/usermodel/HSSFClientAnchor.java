package com.lanrobex.sdk.view.poi.hssf.usermodel;

/**
 * Where a shape sits on a sheet: its top-left and bottom-right cells, with offsets inside them
 * (dx in 1/1024 of the column's width, dy in 1/256 of the row's height).
 */
public class HSSFClientAnchor {

	private int dx1;
	private int dy1;
	private int dx2;
	private int dy2;
	private short col1;
	private int row1;
	private short col2;
	private int row2;
	private int anchorType;

	public HSSFClientAnchor(int dx1, int dy1, int dx2, int dy2, short col1, int row1, short col2, int row2) {
		this.dx1 = dx1;
		this.dy1 = dy1;
		this.dx2 = dx2;
		this.dy2 = dy2;
		this.col1 = col1;
		this.row1 = row1;
		this.col2 = col2;
		this.row2 = row2;
	}

	public int getDx1() {
		return dx1;
	}

	public int getDy1() {
		return dy1;
	}

	public int getDx2() {
		return dx2;
	}

	public int getDy2() {
		return dy2;
	}

	public short getCol1() {
		return col1;
	}

	public int getRow1() {
		return row1;
	}

	public short getCol2() {
		return col2;
	}

	public int getRow2() {
		return row2;
	}

	public void setDx1(int dx1) {
		this.dx1 = dx1;
	}

	public void setDy1(int dy1) {
		this.dy1 = dy1;
	}

	public void setDx2(int dx2) {
		this.dx2 = dx2;
	}

	public void setDy2(int dy2) {
		this.dy2 = dy2;
	}

	/** 0: move and size with cells, 2: move only, 3: neither. */
	public int getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(int anchorType) {
		this.anchorType = anchorType;
	}
}
