package com.lanrobex.office.powerpoint.view.screenbox;

/**
 * One laid-out row of a paragraph: the characters it holds, its size, the offset of its baseline
 * from its top, and the bullet when it is a list item's first row. A row has no child boxes.
 */
public class RowBox extends BaseBox {

	private int length;
	private int lengthWithoutSpaces;
	private int width;
	private int widthWithLastSpaces;
	private int height;
	private int baseLineOffset;
	private ListItemInfo listItemInfo;

	@Override
	public int Width() {
		return width;
	}

	@Override
	public int Height() {
		return height;
	}

	@Override
	public int Length() {
		return length;
	}

	@Override
	public int Type() {
		return 2;
	}

	@Override
	public BaseBoxIterator GetChild(int textOffset) {
		return null;
	}

	@Override
	public BaseBoxIterator GetChild(int x, int y) {
		return null;
	}

	@Override
	public void checkOk() {
	}

	@Override
	protected void clear() {
		length = 0;
		lengthWithoutSpaces = 0;
		width = 0;
		widthWithLastSpaces = 0;
		height = 0;
		listItemInfo = null;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public int getLengthWithoutSpaces() {
		return lengthWithoutSpaces;
	}

	public void setLengthWithoutSpaces(int lengthWithoutSpaces) {
		this.lengthWithoutSpaces = lengthWithoutSpaces;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidthWithLastSpaces() {
		return widthWithLastSpaces;
	}

	public void setWidthWithLastSpaces(int widthWithLastSpaces) {
		this.widthWithLastSpaces = widthWithLastSpaces;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getBaseLineOffset() {
		return baseLineOffset;
	}

	public void setBaseLineOffset(int baseLineOffset) {
		this.baseLineOffset = baseLineOffset;
	}

	public ListItemInfo getListItemInfo() {
		return listItemInfo;
	}

	public void setListItemInfo(ListItemInfo listItemInfo) {
		this.listItemInfo = listItemInfo;
	}
}
