/*
 * Base for a laid-out row of a paragraph or table. It keeps the row's top, its top and bottom
 * margins, the room left below it before a float, and its parent paragraph; subclasses supply the
 * height. The factory methods create a TextLine or TableLine, and the is/as pairs let callers
 * downcast without instanceof.
 */
package com.lanrobex.office.word.rendering;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.table.TableLine;

public abstract class Line extends CPRange implements VerticalObject {
	private int mTop;
	private int mMarginTop;
	private int mMarginBottom;
	private RenderParagraph parent;
	private int mMaxHeight;

	/**
	 * The arguments pass to TextLine in the order (left, top).
	 */
	static TextLine newTextLine(int left, int top) {
		return new TextLine(left, top);
	}

	static TableLine newTableLine() {
		return new TableLine();
	}

	@Override
	public int top() {
		return mTop;
	}

	void setTop(int top) {
		mTop = top;
	}

	public abstract int height();

	@Override
	public int bottom() {
		return top() + height();
	}

	public int maxHeight() {
		return mMaxHeight;
	}

	/**
	 * LineMaker sets this to the distance from the line's top down to the nearest float below it.
	 */
	void setMaxHeight(int height) {
		mMaxHeight = height;
	}

	public int marginTop() {
		return mMarginTop;
	}

	public int marginBottom() {
		return mMarginBottom;
	}

	void setMarginTop(int value) {
		mMarginTop = value;
	}

	public void setMarginBottom(int value) {
		mMarginBottom = value;
	}

	public boolean isTableLine() {
		return false;
	}

	public boolean isTextLine() {
		return false;
	}

	/**
	 * Returns null unless a subclass reports itself as a text line, so the cast only runs on a
	 * matching type.
	 */
	public TextLine asTextLine() {
		return isTextLine() ? (TextLine) this : null;
	}

	public TableLine asTableLine() {
		return isTableLine() ? (TableLine) this : null;
	}

	public void setParent(RenderParagraph parent) {
		this.parent = parent;
	}

	public RenderParagraph parent() {
		return parent;
	}
}
