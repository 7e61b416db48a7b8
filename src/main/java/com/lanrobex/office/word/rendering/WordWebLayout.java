/*
 * Lays out a stretch of the document as a vertical stack of render blocks, where each paragraph or
 * deeper-nested table becomes one block placed at mNextBlockTop, which then moves to that block's
 * bottom. Layout grows block by block through appendBlock; reflow re-lays out only the blocks
 * touched by an edit and shifts the later ones in both y and cp. When list paragraphs are
 * involved, numbering is recomputed by a top-down pass. Paragraph layout can run up to three
 * passes (plain text, floatables, relayout all), driven by wordLayoutPhase and needRelayout, and
 * all passes reuse one MeasuredText. Drawing, hit-testing, cursor and selection find blocks by y
 * or cp; in memory-saving mode each block is re-laid out before use and released after.
 */
package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.Table;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.paragraph.ListItem;
import com.lanrobex.office.word.rendering.paragraph.MeasuredText;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.rendering.paragraph.TextLine;
import com.lanrobex.office.word.rendering.paragraph.TextLineSegment;
import com.lanrobex.office.word.rendering.paragraph.TextMetrics;
import com.lanrobex.office.word.rendering.table.RenderTable;
import com.lanrobex.office.word.util.AUtils;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordView;
import com.lanrobex.office.word.view.WordViewImplBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * 将文档排成一列连续的块(段落和表格)<br>
 * 包含列表项的段落在重排时需要重新布局
 */
public class WordWebLayout extends WordLayout implements MemorySaver {

	private int blockLimit = 5000;
	private int blockIdx = 0;
	/**
	 * Once saveMemory sets this, nothing here clears it, so every later draw or hit-test re-lays
	 * out a block lazily and releases it again.
	 */
	private boolean mSaveMemory = false;
	/**
	 * Scratch paint used only to style and measure list item text; its state is meaningful only
	 * right after stylePaint.
	 */
	private final TextPaint mWorkingPaint = new TextPaint();
	/**
	 * Kept in document order with increasing tops; lookups by y, by cp and for selections all
	 * depend on that order.
	 */
	private final List<RenderBlock> mBlocks = new ArrayList<RenderBlock>();
	/**
	 * Carries list numbering from one list paragraph to the next, so it must be reset before any
	 * pass that starts again from the first block.
	 */
	private final ListItem.Calculator mListCalculator = new ListItem.Calculator();
	private WordViewImplBase mWordView = null;

	protected WordWebLayout(int id, int start, int end) {
		super(id, start, end);
	}

	@Override
	public void setWordView(WordViewImplBase wordView) {
		this.mWordView = wordView;
	}

	@Override
	public WordViewImplBase getWordView() {
		return mWordView;
	}

	@Override
	public final synchronized boolean isEmpty() {
		return super.isEmpty() || mBlocks.isEmpty();
	}

	@Override
	public final synchronized void saveMemory() {
		mSaveMemory = true;

		for (RenderBlock block : mBlocks) {
			block.saveMemory();
		}
	}

	@Override
	public void offset(int distance) {
		super.offset(distance);
		for (RenderBlock block : mBlocks) {
			block.offset(distance);
		}
	}

	/**
	 * Also drops the floatables this layout registered in the document, so a fresh layout does not
	 * collide with stale ones.
	 */
	private void reset(WordDoc doc) {
		mBlocks.clear();
		setHeight(0);
		mNextBlockTop = 0;
		mListCalculator.reset();

		doc.clearFloatables(this);
	}

	@Override
	public synchronized void draw(Canvas canvas, TextPaint paint,
			WordDoc wordDoc, WordImageLoader imgLoader) {
		// The top level draws at level 0 with the whole document as its range.
		draw(canvas, paint, wordDoc, imgLoader, 0, wordDoc);// level[0]
	}

	@Override
	public synchronized void draw(Canvas canvas, TextPaint paint,
			WordDoc wordDoc, WordImageLoader imgLoader, int level,
			CPRange levelRange) {
		if (!mBlocks.isEmpty()) {
			// opaque white background
			paint.bgColor = 0xffffffff;
			// First pass, behind the text: floating objects marked below text, and non-floating
			// objects that split the line.
			for (Floatable floatable : wordDoc.getFloatables()) {
				if (canvas.quickReject(floatable.bounds(),
						Canvas.EdgeType.BW)) {
					continue;
				}
				if ((floatable.floatable() && floatable.belowText())
						|| (!floatable.floatable() && floatable.splitLine())) {
					int pos = floatable.cp();
					int cpLevel = wordDoc.nestingLevel(pos);// 计算cp在文档的层次
					// Only objects anchored at this call's nesting level are drawn here; objects
					// inside nested tables are left to the draw call for that level.
					if (cpLevel != level) {
						continue;// 压根不画
					}
					if (cpLevel == 0) { // 画最顶层浮动的对象
						floatable.draw(canvas);
					} else {
						// At a nested level, only objects whose cp falls in the range being drawn
						// belong to this call.
						if (levelRange.contains(pos)) {
							floatable.draw(canvas);
						}
					}
				}
			}

			Rect clip = canvas.getClipBounds();
			// Inclusive indices of the first and last blocks under the clip's top and bottom; only
			// those blocks are drawn.
			int start = VerticalObject.Finder.getObjectForVertical(clip.top, mBlocks);
			int end = VerticalObject.Finder.getObjectForVertical(clip.bottom, mBlocks);
			for (int i = start; i <= end; i++) {
				// An index outside the list returns from draw at once, so the above-text pass
				// below does not run in that case.
				if (i > mBlocks.size() - 1 || i < 0) {
					return;
				}
				RenderBlock block = mBlocks.get(i);
				if (mSaveMemory) {
					block.lazyLayoutForMemorySaving(wordDoc, imgLoader);
				}
				// Blocks draw in their own coordinates with y 0 at their top, hence the translate;
				// restore undoes it before the next block.
				canvas.save();
				canvas.translate(0.0F, (float) block.top());
				block.draw(canvas, paint, wordDoc, imgLoader);
				canvas.restore();
				if (mSaveMemory) {
					block.saveMemory();
				}
			}

			// Last pass, drawn after the blocks so these objects cover the text.
			for (Floatable floatable : wordDoc.getFloatables()) {
				if (canvas.quickReject(floatable.bounds(),
						Canvas.EdgeType.BW)) {
					continue;
				}
				if ((floatable.floatable() && floatable.aboveText())) {
					int pos = floatable.cp();
					int cpLevel = wordDoc.nestingLevel(pos);
					if (cpLevel != level) {
						continue;
					}
					if (cpLevel == 0) { // 画最顶层浮动的对象
						floatable.draw(canvas);
					} else {
						if (levelRange.contains(pos)) {
							floatable.draw(canvas);
						}
					}
				}
			}
		}
	}

	// 重新布局从cp开始被修改过的块，并移动后面的块
	@Override
	public synchronized void reflow(int cp, int oldLength, int newLen,
			WordDoc wordDoc, WordImageLoader imgLoader) {
		int nestingLevel = nestingLevel();
		// Only the top-level layout supports reflow; nested layouts throw.
		if (nestingLevel != 0) {
			throw new UnsupportedOperationException("not top level");
		}

		boolean hasLists = false;

		// Block.start <= cp < Block.end
		// splitPos <= Block.end
		RenderBlock oldBlock = getRenderBlockForCP(cp);// 第一个被修改过的自然段
		int splitPos;

		{
			RenderParagraph p = oldBlock.asParagraph();

			if (p != null) {
				// The edited paragraph's floatables are dropped from the document; layout collects
				// them again from the new text.
				wordDoc.removeFloatables(p.getFloatables());
				p.setFloatables(null);
			}
		}

		// Paired with restoreFloatables below, bracketing the layout of the new blocks.
		wordDoc.saveAndEmptyFloatables(this);

		// Widens the edit to start at the block's start. Example: block starts at 100, cp 130,
		// oldLength 5, newLen 8 gives splitPos 30, cp 100, oldLength 35, newLen 38.
		splitPos = cp - oldBlock.start();
		cp -= splitPos;
		oldLength += splitPos;
		newLen += splitPos;

		// 查找新修改的自然段的结束位置
		int end = wordDoc.end();

		{
			// end2 is where the edited text now ends; if it sits inside a deeper table the range
			// grows to that table's end, otherwise to the end of the paragraph holding end2.
			int end2 = cp + newLen;

			int end2level = wordDoc.nestingLevel(end2); // 计算cp在文档的层次
			if (end2 < wordDoc.end()) {
				if (end2level > nestingLevel) {
					end = wordDoc.getTable(end2, nestingLevel + 1).end();
				} else {
					Paragraph p = wordDoc.getParagraph(end2);
					end = p.end();
				}
			}
		}

		// Grows both lengths to that boundary. Continuing the example: end2 138 and paragraph end
		// 150 give deleteLen 12, newLen 50, oldLength 47, so new [100,150) replaces old [100,147).
		int deleteLen = end - (cp + newLen);// 根据变换了的文档长度获得新的自然段的结尾位置，然后计算出新的自然段与旧的自然段差的长度
		newLen += deleteLen;
		oldLength += deleteLen;

		// This local hides the field of the same name.
		int blockIdx = mBlocks.indexOf(oldBlock);// 第一个被修改过的自然段的下标

		// first block after the edited range
		RenderBlock block = getRenderBlockForCP(cp + oldLength);
		// New blocks start right below the block before the edit, or at 0 when the edit starts at
		// the first block.
		mNextBlockTop = 0;
		RenderBlock prev = null;
		if (blockIdx > 0) {
			prev = mBlocks.get(blockIdx - 1);
			mNextBlockTop = prev.bottom();
		}

		List<RenderBlock> newBlocks = new ArrayList<RenderBlock>();
		{
			int pos = cp;
			// Each laid-out block ends where the next one starts, so this walks the new range
			// block by block.
			while (pos < cp + newLen) {
				RenderBlock laidOut;
				if (wordDoc.nestingLevel(pos) > nestingLevel) {
					// inside table
					Table table = wordDoc.getTable(pos, nestingLevel + 1);
					laidOut = layoutTable(table, prev, wordDoc, imgLoader);

				} else {
					// inside paragraph
					Paragraph p = wordDoc.getParagraph(pos);
					if (p.hasListItem()) {
						hasLists = true;
					}
					laidOut = layoutParagraphPhased(p, prev, wordDoc, imgLoader);

				}

				newBlocks.add(laidOut);
				prev = laidOut;
				mNextBlockTop = prev.bottom(); // 记录滑动渲染后文档的底偏移
				pos = laidOut.end();
			}
		}

		int blockDelta;
		if (block != null) {
			// How far the untouched blocks must move. Example: old top 800, new blocks ending at
			// 830 gives 30.
			blockDelta = mNextBlockTop - block.top();
		} else {
			blockDelta = 0;
		}

		wordDoc.restoreFloatables();

		// remove old blocks and shift others
		{
			// From blockIdx on, blocks before the first untouched block are old versions of the
			// edited range and are removed, and later ones are shifted; a removed list paragraph
			// also forces the list pass.
			boolean remove = true;
			boolean shift = false;
			ListIterator<RenderBlock> iter = mBlocks.listIterator(blockIdx); // 第一个改变过的自然段
			while (iter.hasNext()) {
				RenderBlock b = iter.next();
				if (b == block) {
					remove = false;
					shift = true;
				}
				if (remove) {
					if (b.isParagraph()) {
						Paragraph paragraph = b.asParagraph().paragraph();
						hasLists |= paragraph.hasListItem();
					}
					iter.remove();
				} else if (shift) {
					// Vertical shift by blockDelta, and cp shift by the net length change (3 in
					// the example).
					b.setTop(b.top() + blockDelta); // 更新整个底本的偏移
					b.offset(newLen - oldLength); // 更新每个行块的偏移
					RenderParagraph p = b.asParagraph();
					if (p != null) {
						// adjust the position of floating chars
						int floatOffset = newLen - oldLength;
						// Floating chars always move with the text's cp, but their bounds move
						// only when they lie below the edited block's bottom.
						for (Floatable fb : p.getFloatables()) {
							fb.offsetSpan(wordDoc, floatOffset);
							RectF bound = fb.bounds();
							if (blockDelta != 0 && bound != null
									&& bound.top > oldBlock.bottom()) {
								fb.offsetBounds(0, blockDelta);
							}

						}
					}
				}
			}

			// New blocks go where the removed ones began.
			mBlocks.addAll(blockIdx, newBlocks);
		}
		// Reflow the lists
		if (hasLists) {
			mNextBlockTop = 0;
			mListCalculator.reset();
			prev = null;
			for (ListIterator<RenderBlock> iter = mBlocks.listIterator(); iter
					.hasNext();) {
				RenderBlock b = iter.next();
				b.setTop(mNextBlockTop);
				if (b.isParagraph()) {
					RenderParagraph rp = b.asParagraph();
					Paragraph paragraph = rp.paragraph();

					if (paragraph.hasListItem()) {
						rp.reset();
						layoutParagraphPhased(paragraph, prev, wordDoc,
								imgLoader);
					}
				}

				mNextBlockTop = b.bottom();
				prev = b;
			}
		}

		setEnd(wordDoc.end());
		// mNextBlockTop is left at the bottom so a later appendBlock continues after the last
		// block.
		setHeight(AUtils.last(mBlocks).bottom());
		mNextBlockTop = height();
		if (mSaveMemory) {
			saveMemory();
		}
	}

	@Override
	public synchronized void layoutIfNeeded(WordDoc wordDoc,
			WordImageLoader imgLoader) throws InterruptedException {
		if (needsLayout()) {
			layout(wordDoc, imgLoader);
		}
	}

	@Override
	public synchronized void layout(WordDoc wordDoc, WordImageLoader imgLoader)
			throws InterruptedException {
		// Without a width nothing is laid out and needsLayout stays as it was.
		if (!widthSet()) {
			return;
		}

		reset(wordDoc);

		// A top-level layout always spans to the document end; a nested layout keeps its own end.
		if (nestingLevel() == 0) {
			setEnd(wordDoc.end());
		}

		int pos = start();
		// Each iteration appends the block starting at pos and checks for cancellation first.
		while (pos < end()) {
			cancelIfNeeded(wordDoc);
			RenderBlock block = appendBlock(pos, wordDoc, imgLoader);
			pos = block.end();
		}
	}

	private void cancelIfNeeded(WordDoc wordDoc) throws InterruptedException {
		// Only the top level honours interrupts, so a nested layout built inside a parent's block
		// is never left half built; isInterrupted leaves the thread's flag set.
		if (nestingLevel() > 0) {
			return;
		}

		if (Thread.currentThread().isInterrupted()) {
			reset(wordDoc);
			throw new InterruptedException("cancelled");
		}
	}

	/**
	 * Lays out the block at cp, first filling any gap from the last block's end up to cp through
	 * recursive calls that each append the block at pos.
	 */
	@Override
	public synchronized RenderBlock appendBlock(int cp, WordDoc wordDoc,
			WordImageLoader imgLoader) throws InterruptedException {
		if (!widthSet()) {
			return null;
		}

		if (needsLayout()) {
			// A stale layout is thrown away before anything is appended.
			reset(wordDoc);
		}

		cancelIfNeeded(wordDoc);

		int pos = start();
		RenderBlock block = AUtils.last(mBlocks);
		if (block != null) {
			pos = block.end();
		}
		cancelIfNeeded(wordDoc);
		while (pos < cp) {
			pos = appendBlock(pos, wordDoc, imgLoader).end();
		}
		block = AUtils.last(mBlocks);

		cancelIfNeeded(wordDoc);

		int nestingLevel = nestingLevel();
		RenderBlock modified;
		// A cp at a deeper nesting level is inside a table, and the whole table becomes one block.
		if (wordDoc.nestingLevel(cp) > nestingLevel) {
			// inside table
			Table table = wordDoc.getTable(cp, nestingLevel + 1);
			modified = layoutTable(table, block, wordDoc, imgLoader);
		} else {
			// inside paragraph
			Paragraph p = wordDoc.getParagraph(cp); // 获取到主文档中的Paragraph对象
			modified = layoutParagraphPhased(p, block, wordDoc, imgLoader);
		}

		cancelIfNeeded(wordDoc);

		mBlocks.add(modified);
		setHeight(modified.bottom());
		mNextBlockTop = height();
		// Height first follows the new block, then grows to cover floatables owned by this layout.
		fixHeight(wordDoc);

		pos = modified.end();
		// A block can run past the current end, for example a paragraph longer than the range this
		// layout started with.
		if (pos > end()) {
			setEnd(pos);
		}

		// Cleared here so later calls extend the stack instead of resetting it.
		setNeedsLayout(false);
		return modified;
	}

	/**
	 * Example: height 500 and an owned floatable ending at 560.7 give (int) 560, so height becomes
	 * 560.
	 */
	private void fixHeight(WordDoc wordDoc) {
		int h = height();

		for (Floatable c : wordDoc.getFloatables()) {
			if (c.getOwnerLayout() == this) {
				h = Math.max((int) c.bounds().bottom, h);
			}
		}

		setHeight(h);
	}

	/**
	 * Normal except while layoutParagraphPhased runs; readable from outside through
	 * wordLayoutPhase().
	 */
	private WordView.WordLayoutPhase wordLayoutPhase = WordView.WordLayoutPhase.Normal;

	public WordView.WordLayoutPhase wordLayoutPhase() {
		return wordLayoutPhase;
	}

	/**
	 * 先只布局普通文字；如有需要重新布局的浮动对象，
	 * 再依次布局浮动对象并重新布局整个段落
	 */
	private RenderParagraph layoutParagraphPhased(Paragraph p,
			RenderBlock prev, WordDoc wordDoc, WordImageLoader imgLoader) {
		// Each extra pass restores mNextBlockTop to this value, because a pass can pull it up when
		// merging spacing with the previous block.
		int top = mNextBlockTop;
		wordLayoutPhase = WordView.WordLayoutPhase.LayoutPlainText;
		// This pass sets needRelayout if any floatable in the document is positioned relative to a
		// character or splits lines.
		RenderParagraph target = layoutParagraph(p, prev, wordDoc, imgLoader);

		if (needRelayout) {
			mNextBlockTop = top;
			wordLayoutPhase = WordView.WordLayoutPhase.LayoutFloatable;
			// The result is not kept; this pass runs with the LayoutFloatable phase visible
			// through wordLayoutPhase().
			layoutParagraph(p, prev, wordDoc, imgLoader);

			mNextBlockTop = top;
			wordLayoutPhase = WordView.WordLayoutPhase.ReLayoutAll;
			// The final pass gives each new line the line-splitting floatables owned by this
			// layout.
			target = layoutParagraph(p, prev, wordDoc, imgLoader);
		}

		wordLayoutPhase = WordView.WordLayoutPhase.Normal;
		// Phase and flag go back to their defaults so the next paragraph starts with a plain-text
		// pass.
		needRelayout = false;
		return target;
	}

	private RenderParagraph layoutParagraph(Paragraph p, RenderBlock prev,
			WordDoc wordDoc, WordImageLoader imgLoader) {
		// Filled only in the ReLayoutAll phase and handed to every new line; empty in the other
		// phases.
		List<Floatable> floatables = new ArrayList<Floatable>();
		int paraStart = p.start();
		int paraEnd = p.end();
		int availWidth = width();

		RenderParagraph rp = p.renderer();
		rp.reset();
		rp.setTop(mNextBlockTop);
		rp.setWordLayout(this);

		// Only this phase measures the text; later phases reuse the arrays in measured, so they
		// must follow a plain-text pass over the same paragraph.
		if (wordLayoutPhase == WordView.WordLayoutPhase.LayoutPlainText) {
			measured.reset();
			measured.set(this);
			measured.setPara(wordDoc, imgLoader, paraStart, paraEnd);

			// 检测新加入的浮动对象
			List<Floatable> newFloatable = measured.floatables();
			if (!newFloatable.isEmpty()) {
				wordDoc.addFloatables(newFloatable);
			}

			List<Floatable> docFloatables = wordDoc.getFloatables();
			List<Floatable> paraFloatables = new ArrayList<Floatable>();
			// 相对字符定位或拆分行的浮动对象需要重新布局
			for (Floatable fb : docFloatables) {
				if (fb.isRelativeFromCharactor() || fb.splitLine()) {
					needRelayout = true;
				}
				// Inline and top-and-bottom objects anchored inside [paraStart, paraEnd) are
				// attached to this paragraph.
				if ((fb.isWrapInline() || fb.isWrapTopAndBottom())
						&& fb.cp() >= paraStart && fb.cp() < paraEnd) {
					paraFloatables.add(fb);
				}
			}
			if (!paraFloatables.isEmpty()) {
				rp.setFloatables(paraFloatables);
			}

		} else {
			if (wordLayoutPhase == WordView.WordLayoutPhase.LayoutFloatable) {
				// nothing to collect in this phase
			} else if (wordLayoutPhase == WordView.WordLayoutPhase.ReLayoutAll) {
				List<Floatable> docFloatables = wordDoc.getFloatables();
				for (Floatable fb : docFloatables) {

					if (fb.splitLine()
							&& fb.getOwnerLayout() == WordWebLayout.this) {
						floatables.add(fb);
					}
				}

				rp.setFloatables(floatables);

				DUtils.m(this, "layoutParagraph", "mWordLayoutPhase[%s],"
						+ "floatables.size[%d]", wordLayoutPhase,
						floatables.size());
			}
		}

		DUtils.m(this, "layoutParagraph", "floatables.size="
				+ floatables.size());

		// All these arrays are indexed by cp minus paraStart.
		char[] utf16 = measured.chars();
		float[] advances = measured.widths();
		boolean[] lnBreak = measured.lnbreaks();
		boolean[] whites = measured.whites();
		Span[] spans = measured.spans();
		TextMetrics[] tms = measured.tms();

		int lineStart = paraStart;
		int spanStart = lineStart;
		// end of the last word that may end the line
		int maxWordsEnd = spanStart;
		// end of the last char that still fits
		int wordEnd = maxWordsEnd;
		TextMetrics wordTMs = null;
		TextLineSegment segment = null;
		TextLine textLine = null;
		TextMetrics lineTMs = null;
		Iterator<TextLineSegment> segIter = null;
		TextMetrics maxWordsTMs = null;
		TextMetrics wordEndTMs = null;
		int segWidth = 0;
		int lineHeight = 0;
		int paraHeight = 0;
		float lineWidth = 0.0F;
		boolean firstLine = true;

		// 循环为每次计算每个字符的位置信息
		spanLoop: while (spanStart < paraEnd) {
			DUtils.e("looping spanStart: " + spanStart);
			Span span = spans[spanStart - paraStart];
			int spanEndLimit = Math.min(paraEnd, span.end());

			for (int i = spanStart; i < spanEndLimit; i++) {
				if (segment == null) {
					// Width of the next unbreakable word: chars from i up to the next break
					// opportunity after i. Example: advances 10,10,10 with a break at i+2 give
					// paraWidth 20 and nextWordEnd i+2.
					int nextWordEnd = i + 1;
					int paraWidth = 0;
					for (int j = i; j < paraEnd; j++) {
						paraWidth += advances[j - paraStart];
						if (!lnBreak[j - paraStart]) {
							nextWordEnd = j + 1;
							continue;
						}

						if (j > i) {
							paraWidth -= advances[j - paraStart];
						}

						break;
					}

					wordTMs = tms[i - paraStart];
					for (int j = i + 1; j < nextWordEnd; j++) {
						wordTMs.enlarge(tms[j - paraStart]);
					}

					DUtils.m(this, "layoutParagraph", "next word: " + Arrays.toString(AUtils.copyOfRange(utf16, i - paraStart, nextWordEnd - paraStart)));
					// Picks the next segment on the current line wide enough for that word;
					// narrower segments are skipped and stay empty.
					while (segIter != null && segIter.hasNext()) {
						segment = segIter.next();
						if (segment.maxWidth() >= paraWidth) {
							break;
						}

						segment = null;
					}

					// No segment fits, so the current line is stored and a new line starts below
					// it.
					if (segment == null) {
						if (textLine != null) {
							rp.addLine(textLine, lineTMs);
							paraHeight = rp.height();
							DUtils.e(new StringBuilder("out line: ").append((Object) null).toString());
						}

						int paraMarginTop;
						int paraMarginBot = p.spacingAfter();
						int offset; // 缩进宽度
						// only first line has List Item
						DUtils.m(this, "layoutParagraph", "hasListItem: " + p.hasListItem());
						// Only the first line gets the first-line indent and the list label.
						if (firstLine) {
							firstLine = false;
							offset = p.firstLineIndent();

							if (p.hasListItem()) {

								mListCalculator.update(p);
								DUtils.m(this, "layout", "当前段落listId==>%s", p.listId());
								DUtils.m(this, "layout", "当前段落listLevel==>%s", p.listLevel());
								DUtils.m(this, "layout", "当前段落listStartNumber==>%s", Arrays.toString(p.listStartNumber()));
								int[] listNums = mListCalculator.getListNumbers(p.listId());
								rp.setListNumbers(listNums);
								String text = wordDoc.getListItemText(paraStart,
										listNums);
								DUtils.m(this, "layout", "当前段落paraStart==>%s", paraStart);
								DUtils.m(this, "layout", "当前段落listNumbers==>%s", Arrays.toString(listNums));
								DUtils.m(this, "layout", "当前段落listItemText==>%s", text);

								p.listStyleSpan().stylePaint(wordDoc, mWorkingPaint);
								wordTMs.enlarge(TextMetrics.fromPaint(mWorkingPaint));

								// Label width rounded up to the next default tab stop, but at
								// least 120.
								float listItemWidth = MeasuredText.nextDefaultTabStop(mWorkingPaint.measureText(text));
								DUtils.m(this, "layout", "当前段落listItemWidth==>%s", listItemWidth);
								// fixed indent for the list item, wider when the item text needs it
								offset += Math.max(120.0F, listItemWidth);
							}

							// Spacing before is merged with the previous block's spacing after,
							// and the larger value wins. Example: after 12, before 20 moves the
							// top up 12 and uses 20; before 8 keeps the previous 12 and uses 0.
							if (prev != null) {
								int prevSpacing = prev.spacingAfter();
								paraMarginTop = p.spacingBefore();
								if (paraMarginTop > prevSpacing) {
									prev.setSpacingAfter(0);
									mNextBlockTop -= prevSpacing;
									rp.setTop(mNextBlockTop);
								} else {
									paraMarginTop = 0;
								}
							} else {
								paraMarginTop = 0;
							}
							// Spacing after goes on the last line once the paragraph is done.
							paraMarginBot = 0;
						} else {
							paraMarginTop = 0;
							offset = 0;
						}
						// 文本的开始位置
						int x = p.leftIndent();
						int right = availWidth - p.rightIndent();

						// Keeps at least 1 unit of width when the indents overlap.
						if (x >= right) {
							right = x + 1;
						}

						int maxWidth = paraWidth + offset;

						textLine = LineMaker.newParaLine(paraStart, x,
								paraHeight, right, maxWidth,
								TextLine.computeHeight(wordTMs, p, null),
								paraMarginTop, paraMarginBot, mNextBlockTop,
								floatables);
						textLine.setWordDoc(wordDoc);
						textLine.setWordLayout(this);
						// 新行的第一个片段
						segIter = textLine.segments().iterator();
						segment = segIter.next();
						// The indent shifts the first segment right and narrows it by the same
						// amount.
						segment.setLeft(segment.left() + offset);
						segment.setMaxWidth(segment.maxWidth() - offset);
					}

					segWidth = segment.maxWidth();
					lineHeight = textLine.maxHeight();
				}

				int idx = i - paraStart;
				char ch = utf16[idx];
				boolean isSplit = false;
				// A newline adds no width, a tab jumps to the next default stop, and a span ending
				// in a special line-end symbol forces a split.
				if (ch != '\n') {
					if (span.specialLineEndSymbol()) {
						isSplit = true;
					} else if (ch == '\t') {
						lineWidth = MeasuredText.nextDefaultTabStop(lineWidth);
					} else {
						lineWidth += advances[idx];
					}
				}

				// trailing white space in the last segment always fits
				boolean fillLine = !segIter.hasNext() && whites[idx];

				wordTMs.enlarge(tms[idx]);
				float h = TextLine.computeHeight(wordTMs, p, null);

				// A char taller than the current line also forces the line to end, since the line
				// height was fixed when the line was made.
				if (h > lineHeight) {
					isSplit = true;
				}

				// While chars fit, wordEnd tracks the last char that fits, and at a break
				// opportunity maxWordsEnd tracks the last place the line may end.
				if (lineWidth <= segWidth && h <= lineHeight || fillLine) {
					wordEnd = i + 1;
					wordEndTMs = wordTMs.clone();

					if (lnBreak[idx]) {
						maxWordsTMs = wordEndTMs.clone();
						maxWordsEnd = wordEnd;
					}
				}

				if (lineWidth > segWidth || isSplit) {
					// End choice: the last break opportunity, otherwise the last fitting char,
					// otherwise one char to keep moving. Example: width 100, chars of 30, no
					// break: the fourth char overflows, so the line takes three chars.
					if (maxWordsEnd != lineStart) {
						lineTMs = maxWordsTMs.clone();
					} else if (wordEnd != lineStart) {
						lineTMs = wordEndTMs.clone();
						maxWordsEnd = wordEnd;
					} else {
						maxWordsEnd = lineStart + 1;
						lineTMs = wordTMs.clone();
					}

					// Without a split, textLine stays open and the next word may still fill a
					// later segment on the same line.
					segment.set(lineStart, maxWordsEnd);

					if (isSplit) {
						rp.addLine(textLine, lineTMs);
						paraHeight = rp.height();

						segIter = null;
						textLine = null;
					}

					// The loop's i++ resumes at maxWordsEnd.
					i = maxWordsEnd - 1;
					if (maxWordsEnd < spanStart) {
						// the line ends in an earlier span
						lineStart = maxWordsEnd;
						spanStart = lineStart;
						wordEnd = lineStart;
						maxWordsTMs = null;
						wordEndTMs = null;
						lineWidth = 0.0F;
						segment = null;
						continue spanLoop;
					}

					wordEnd = maxWordsEnd;
					lineStart = wordEnd;
					segment = null;
					maxWordsTMs = null;
					wordEndTMs = null;
					lineWidth = 0.0F;
				}
			}

			spanStart = spanEndLimit;
		}

		// Text after the last break forms the final segment.
		if (paraEnd != lineStart) {
			lineTMs = wordTMs.clone();
			segment.set(lineStart, paraEnd);
			rp.addLine(textLine, lineTMs);
			paraHeight = rp.height();
			textLine = null;
		}

		TextLine leftLine = rp.lastTextLine();
		// A paragraph that has produced no line yet, such as an empty one, still gets one.
		if (leftLine == null) {
			rp.addLine(textLine, lineTMs);
			paraHeight = rp.height();
			leftLine = rp.lastTextLine();
		}
		leftLine.setLastLine(true);
		leftLine.setMarginBottom(p.spacingAfter());
		// Finishes the renderer with the measured arrays from the plain-text pass.
		rp.layout(utf16, advances, lnBreak, whites, spans);
		if (mSaveMemory) {
			rp.saveMemory();
		}

		return rp;
	}

	/**
	 * One instance shared by every paragraph; only the plain-text pass resets and refills it.
	 */
	MeasuredText measured = new MeasuredText();
	private boolean needRelayout = false;
	/**
	 * Y at which the next block is placed; moved forward as blocks are laid out.
	 */
	private int mNextBlockTop;

	private RenderTable layoutTable(Table t, RenderBlock prev, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		RenderTable table = t.renderer();
		table.reset();
		table.setTop(mNextBlockTop);

		int availWidth = width();
		// A table without a grid takes the full layout width.
		if (!t.hasGrid()) {
			table.setWidth(availWidth);
		}
		table.layout(wordDoc, imgLoader);

		// only contains a table line
		table.addLine(LineMaker.newTableLine(0, table.width(), table
				.contentHeight(), prev != null ? 5 : 0, mNextBlockTop, 0));
		table.finish();

		if (mSaveMemory) {
			table.saveMemory();
		}

		return table;
	}

	@Override
	protected final RenderBlock getRenderBlockForVertical(int yoffset) {
		if (!mBlocks.isEmpty()) {
			int idx = VerticalObject.Finder.getObjectForVertical(yoffset, mBlocks);
			return mBlocks.get(idx);
		}

		return null;
	}

	@Override
	public final List<RenderBlock> getRenderBlocksForSelection(CPRange range) {
		List<RenderBlock> intersect = new ArrayList<RenderBlock>();
		boolean more = false;

		for (RenderBlock block : mBlocks) {
			if (block.intersects(range)) {
				intersect.add(block);
				more = true;
			} else if (more) {
				break;
			}
		}

		return intersect;
	}

	@Override
	protected final RenderBlock getRenderBlockForCP(int cp) {
		RenderBlock found = null;

		for (RenderBlock block : mBlocks) {
			if (block.contains(cp)) {
				found = block;
				break;
			}
		}

		return found;
	}

	// 根据触点的位置获得对应的文档cp位置。
	@Override
	public synchronized int getCPForLocation(int x, int y, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// The y is made block-relative before asking the block; with no blocks the result is 0.
		RenderBlock block = getRenderBlockForVertical(y);

		if (block == null) {
			return 0;
		}

		if (mSaveMemory) {
			block.lazyLayoutForMemorySaving(wordDoc, imgLoader);// 重新滑动渲染，因为在内存中只保留滑动渲染的结果。
		}

		int pos = block.getCPForLocation(x, y - block.top(), wordDoc, imgLoader);

		if (mSaveMemory) {
			block.saveMemory();
		}

		return pos;
	}

	@Override
	public synchronized void getCursorLine(int cp, Rect cursorRect,
			WordDoc wordDoc, WordImageLoader imgLoader) {
		// cp is clamped to this layout's range; the rect comes back in block coordinates and is
		// shifted by the block's top.
		cp = clamp(cp);
		RenderBlock block = getRenderBlockForCP(cp);

		if (block == null) {
			return;
		}

		if (mSaveMemory) {
			block.lazyLayoutForMemorySaving(wordDoc, imgLoader);
		}

		block.getCursorLine(cp, cursorRect, wordDoc, imgLoader);

		if (mSaveMemory) {
			block.saveMemory();
		}

		cursorRect.offset(0, block.top());
	}

	@Override
	public synchronized void getSelectionRects(CPRange range,
			List<Rect> selectionRects, WordDoc wordDoc, WordImageLoader imgLoader) {
		// The caller's list is cleared, then filled block by block.
		selectionRects.clear();

		List<RenderBlock> blocks = getRenderBlocksForSelection(range);
		for (RenderBlock b : blocks) {

			if (mSaveMemory) {
				b.lazyLayoutForMemorySaving(wordDoc, imgLoader);
			}

			b.addSelectionRect(range, selectionRects, wordDoc, imgLoader);

			if (mSaveMemory) {
				b.saveMemory();
			}
		}
	}

	public synchronized Floatable getFloatableForLocation(int x, int y,
			WordDoc wordDoc) {
		// Returns the first floatable in document order whose bounds contain the point, whatever
		// layout owns it.
		for (Floatable fb : wordDoc.getFloatables()) {
			if (fb.bounds().contains(x, y)) {
				return fb;
			}
		}
		return null;
	}

	public synchronized Floatable getFloatableForCp(int cp, WordDoc wordDoc) {
		for (Floatable fb : wordDoc.getFloatables()) {
			// Unlike the lookup by location, only floatables owned by this layout match.
			if (fb.cp() == cp && fb.getOwnerLayout() == WordWebLayout.this) {
				return fb;
			}
		}
		return null;
	}

	@Override
	public synchronized RenderSpan getRenderSpanForCp(int cp, WordDoc wordDoc,
			WordImageLoader imgLoader) {
		// Null when cp lies in no block.
		RenderBlock block = getRenderBlockForCP(cp);

		if (block != null) {
			return block.getRenderSpanForCP(cp, wordDoc, imgLoader);
		}

		return null;
	}
}
