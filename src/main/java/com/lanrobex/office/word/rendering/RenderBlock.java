package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of a layout (a paragraph or a table): its lines, stacked from the block's top; the
 * positions that its methods take and give are relative to that top.
 */
public abstract class RenderBlock extends AbstractRenderObject implements VerticalObject, MemorySaver {
	private int mTop;
	private int mSpacingAfter;
	protected final List<Line> mLines = new ArrayList<Line>();

	@Override
	public int top() {
		return mTop;
	}

	public void setTop(int top) {
		mTop = top;
	}

	@Override
	public int bottom() {
		return mTop + height();
	}

	/** The space kept below the block, which the next paragraph's space before may take over. */
	public int spacingAfter() {
		return mSpacingAfter;
	}

	/** Taking the space away makes the block that much shorter. */
	public void setSpacingAfter(int spacing) {
		setHeight(height() - mSpacingAfter + spacing);
		mSpacingAfter = spacing;
	}

	/** Drops the lines, the height and the spacing, for a new layout. */
	protected void clear() {
		mLines.clear();
		setHeight(0);
		mSpacingAfter = 0;
	}

	public List<Line> lines() {
		return mLines;
	}

	/** Moves the block's cp range and its lines' by distance. */
	@Override
	public void offset(int distance) {
		super.offset(distance);
		for (Line line : mLines) {
			line.offset(distance);
		}
	}

	public boolean isParagraph() {
		return false;
	}

	public RenderParagraph asParagraph() {
		return isParagraph() ? (RenderParagraph) this : null;
	}

	/** Lays out again what saveMemory dropped. */
	public abstract void lazyLayoutForMemorySaving(WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void getCursorLine(int cp, Rect cursorRect, WordDoc wordDoc, WordImageLoader imgLoader);

	/** Adds the rectangles (in the layout's coordinates) that cover the range in this block. */
	public abstract void addSelectionRect(CPRange range, List<Rect> rects, WordDoc wordDoc,
			WordImageLoader imgLoader);

	public abstract RenderSpan getRenderSpanForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader);
}
