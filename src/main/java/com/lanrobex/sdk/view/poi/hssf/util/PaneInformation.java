package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A sheet's split or freeze pane, read from the served POI's pane record.
 */
public class PaneInformation {

	private final short x;
	private final short y;
	private final short topRow;
	private final short leftColumn;
	private final boolean frozen;

	public PaneInformation(short x, short y, short top, short left, boolean frozen) {
		this.x = x;
		this.y = y;
		this.topRow = top;
		this.leftColumn = left;
		this.frozen = frozen;
	}

	/** For a freeze pane, the number of frozen columns. */
	public short getVerticalSplitPosition() {
		return x;
	}

	/** For a freeze pane, the number of frozen rows. */
	public short getHorizontalSplitPosition() {
		return y;
	}

	public short getHorizontalSplitTopRow() {
		return topRow;
	}

	public short getVerticalSplitLeftColumn() {
		return leftColumn;
	}

	public boolean isFreezePane() {
		return frozen;
	}
}
