package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.List;

/**
 * Lays a range of the document out in a width, as blocks (paragraphs and tables) one below the
 * other, and answers the positions of its characters.
 */
public abstract class WordLayout extends AbstractRenderObject {
	private final int mId;
	int mNestingLevel;
	private boolean mNeedsLayout = true;

	protected WordLayout(int id, int start, int end) {
		mId = id;
		set(start, end);
	}

	/** A layout of the document's main text from cp 0, in the given width. */
	public static WordLayout newWebLayout(int id, int width) {
		WordWebLayout layout = new WordWebLayout(id, 0, 0);
		layout.setWidth(width);
		return layout;
	}

	/** A layout of [start, end) inside a table cell of the given nesting level. */
	public static WordLayout newCellLayout(int id, int start, int end, int nestingLevel, int width) {
		WordWebLayout layout = new WordWebLayout(id, start, end);
		layout.mNestingLevel = nestingLevel;
		layout.setWidth(width);
		return layout;
	}

	public int id() {
		return mId;
	}

	/** 0 for the main text, the table's level for a cell's layout. */
	public int nestingLevel() {
		return mNestingLevel;
	}

	/** A new width makes the layout lay out again. */
	@Override
	public void setWidth(int width) {
		if (width != width()) {
			mNeedsLayout = true;
		}
		super.setWidth(width);
	}

	public boolean widthSet() {
		return width() > 0;
	}

	public boolean needsLayout() {
		return mNeedsLayout;
	}

	public void setNeedsLayout(boolean needsLayout) {
		mNeedsLayout = needsLayout;
	}

	/** The layout itself: this web layout has no inner layouts of its own to hand cp to. */
	public WordLayout getLayoutForCP(int cp) {
		return this;
	}

	public abstract void setWordView(WordViewImplBase wordView);

	public abstract WordViewImplBase getWordView();

	public abstract void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader,
			int level, CPRange levelRange);

	public abstract void reflow(int cp, int oldLength, int newLen, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void layoutIfNeeded(WordDoc wordDoc, WordImageLoader imgLoader) throws InterruptedException;

	public abstract void layout(WordDoc wordDoc, WordImageLoader imgLoader) throws InterruptedException;

	public abstract RenderBlock appendBlock(int cp, WordDoc wordDoc, WordImageLoader imgLoader)
			throws InterruptedException;

	protected abstract RenderBlock getRenderBlockForVertical(int yoffset);

	public abstract List<RenderBlock> getRenderBlocksForSelection(CPRange range);

	protected abstract RenderBlock getRenderBlockForCP(int cp);

	public abstract int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void getCursorLine(int cp, Rect cursorRect, WordDoc wordDoc, WordImageLoader imgLoader);

	public abstract void getSelectionRects(CPRange range, List<Rect> selectionRects, WordDoc wordDoc,
			WordImageLoader imgLoader);

	public abstract RenderSpan getRenderSpanForCp(int cp, WordDoc wordDoc, WordImageLoader imgLoader);
}
