package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.view.Selection;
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

	/** The innermost layout that holds cp: a table cell's layout where cp is in a table, else this. */
	public WordLayout getLayoutForCP(int cp) {
		RenderBlock block = getRenderBlockForCP(cp);
		WordLayout cell = block instanceof RenderTable ? ((RenderTable) block).getLayoutForCP(cp) : null;
		return cell != null ? cell : this;
	}

	/** The paragraph that holds cp, in its table cell's layout where cp is in a table; null if none is laid out. */
	public RenderParagraph getRenderParagraphForCP(int cp) {
		RenderBlock block = getLayoutForCP(cp).getRenderBlockForCP(cp);
		return block == null ? null : block.asParagraph();
	}

	/** Whether the layout holds all of [start, end]. */
	public boolean containsAll(int start, int end) {
		return start() <= start && end <= end();
	}

	/** Brings the selection's ends into the layout's text. */
	public void normalizeSelection(Selection selection) {
		selection.set(clamp(selection.start()), clamp(selection.end()));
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
