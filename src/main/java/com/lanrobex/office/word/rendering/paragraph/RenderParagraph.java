/*
 * Holds a laid-out paragraph. addLine appends its text lines, and then layout turns each line
 * segment's characters into RenderSpans, placed by tab stops and the paragraph's alignment.
 * saveMemory drops those spans, and lazyLayoutForMemorySaving measures the paragraph again and
 * rebuilds them while keeping the spacing after. Drawing, hit testing, the cursor and the
 * selection all walk the same lines. Their positions are relative to the block's top, except
 * selection rectangles, which are shifted by top().
 */
package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Floatable;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.RenderBlock;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.rendering.VerticalObject;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.WordImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * A paragraph laid out: the text lines that WordWebLayout broke it into, and in them the render
 * spans placed by the paragraph's alignment; its list item's label before the first line.
 */
public class RenderParagraph extends RenderBlock {
	private final Paragraph mParagraph;
	private WordLayout mWordLayout;
	private List<Floatable> mFloatables;
	/**
	 * These are the numbers of each list level down to this item's level; while it is null, draw
	 * shows no label.
	 */
	private int[] mListNumbers;
	/** Whether saveMemory dropped the render spans. */
	private boolean mSpansDropped;

	public RenderParagraph(Paragraph paragraph) {
		mParagraph = paragraph;
		set(paragraph.start(), paragraph.end());
	}

	public Paragraph paragraph() {
		return mParagraph;
	}

	@Override
	public boolean isParagraph() {
		return true;
	}

	public void reset() {
		// Clears the lines, height and spacing, then takes the range again from the paragraph,
		// which may have moved; the list numbers must be set again.
		clear();
		set(mParagraph.start(), mParagraph.end());
		mListNumbers = null;
		mSpansDropped = false;
	}

	public void setWordLayout(WordLayout layout) {
		mWordLayout = layout;
	}

	public void setFloatables(List<Floatable> floatables) {
		mFloatables = floatables;
	}

	public List<Floatable> getFloatables() {
		return mFloatables == null ? Collections.<Floatable>emptyList() : mFloatables;
	}

	public void setListNumbers(int[] listNumbers) {
		mListNumbers = listNumbers;
	}

	/** The paragraph and its range move with the block. */
	@Override
	public void offset(int distance) {
		super.offset(distance);
		// The Paragraph is shifted as well, so a later reset picks up the moved range.
		mParagraph.offset(distance);
	}

	public void addLine(TextLine line, TextMetrics tm) {
		line.setParent(this);
		line.finish(tm, mParagraph);
		mLines.add(line);
		// The block's height becomes the bottom of the newest line, so lines have to be added from
		// top to bottom.
		setHeight(line.bottom());
	}

	public TextLine lastTextLine() {
		// Scans from the end and skips lines that are not text lines; the result is null when
		// there are none.
		for (int i = mLines.size() - 1; i >= 0; i--) {
			TextLine line = mLines.get(i).asTextLine();
			if (line != null) {
				return line;
			}
		}
		return null;
	}

	/**
	 * Places the characters of each line's segments: their x from the measured advances (a tab
	 * to the next default stop), shifted or spread by the paragraph's alignment; the height takes
	 * the last line's spacing after.
	 */
	public void layout(char[] chars, float[] advances, boolean[] lnBreaks, boolean[] whites, Span[] spans) {
		// The arrays are indexed from the paragraph's start, so cp - paraStart gives each
		// character's index.
		int paraStart = start();
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			if (line == null) {
				continue;
			}
			for (TextLineSegment seg : line.segments()) {
				// Old spans are cleared first, so that layout can run again, as
				// lazyLayoutForMemorySaving does.
				seg.spans().clear();
				if (seg.isEmpty()) {
					continue;
				}
				float[] widths = new float[seg.length()];
				// Tab stops are measured from the segment's left edge plus the x reached so far;
				// if the next stop after 130 is 144, the tab is 14 wide.
				float origin = line.left() + seg.left();
				float x = 0;
				int spaces = 0;
				// used ends after the last visible character, so trailing white space does not
				// count against the free space.
				float used = 0;
				for (int cp = seg.start(); cp < seg.end(); cp++) {
					int idx = cp - paraStart;
					widths[cp - seg.start()] = chars[idx] == MeasuredText.CHAR_TAB
							? MeasuredText.nextDefaultTabStop(origin + x) - (origin + x) : advances[idx];
					x += widths[cp - seg.start()];
					if (!whites[idx]) {
						used = x;
					} else if (isStretchedSpace(chars, whites, cp, seg.end(), paraStart)) {
						spaces++;
					}
				}
				// The free space is never negative; maxWidth 200 with 150 used gives 50, so
				// centring shifts the text by 25 and right alignment by 50.
				float free = Math.max(0, seg.maxWidth() - used);
				float shift = 0;
				switch (mParagraph.alignment()) {
				case Paragraph.ALIGN_CENTER:
					shift = free / 2;
					break;
				case Paragraph.ALIGN_RIGHT:
					shift = free;
					break;
				case Paragraph.ALIGN_JUSTIFY:
					// Spaces are spread only on a line that is not the paragraph's last, that has
					// a space to stretch and that does not end in a line-break symbol; otherwise
					// the text stays at the left.
					if (!line.isLastLine() && spaces > 0 && !endsWithLineBreak(seg, spans, paraStart)) {
						// For example, 50 free pixels over 4 stretched spaces widen each space by
						// 12.5, while shift stays 0.
						float perSpace = free / spaces;
						for (int cp = seg.start(); cp < seg.end(); cp++) {
							if (isStretchedSpace(chars, whites, cp, seg.end(), paraStart)) {
								widths[cp - seg.start()] += perSpace;
							}
						}
					}
					break;
				default:
					break;
				}
				float left = line.left() + seg.left() + shift;
				int runStart = seg.start();
				// Cuts the segment into runs of characters that share the same Span object; the
				// loop reaches seg.end() so that the last run is closed too.
				for (int cp = seg.start(); cp <= seg.end(); cp++) {
					boolean runEnds = cp == seg.end() || spans[cp - paraStart] != spans[runStart - paraStart];
					if (!runEnds) {
						continue;
					}
					int n = cp - runStart;
					char[] text = new char[n];
					float[] w = new float[n];
					System.arraycopy(chars, runStart - paraStart, text, 0, n);
					System.arraycopy(widths, runStart - seg.start(), w, 0, n);
					RenderSpan rs = new RenderSpan(spans[runStart - paraStart], runStart, cp, left, text, w);
					seg.spans().add(rs);
					// Each run starts where the previous one ended and uses the widths already
					// changed by tabs and justification.
					left += rs.width();
					runStart = cp;
				}
			}
		}
		TextLine last = lastTextLine();
		if (last != null) {
			// The height is set to the last text line's bottom, and setSpacingAfter adds that
			// line's margin: with the spacing at 0, as after clear, a bottom of 300 and a margin
			// of 12 give 312.
			setHeight(last.bottom());
			setSpacingAfter(last.marginBottom());
		}
	}

	/** A justified line widens the spaces that a visible character follows within the segment. */
	private static boolean isStretchedSpace(char[] chars, boolean[] whites, int cp, int segEnd, int paraStart) {
		// In "a b" the space is stretched, but a space followed by another space, or one at the
		// segment's end, is not.
		return chars[cp - paraStart] == MeasuredText.CHAR_SPACE && cp + 1 < segEnd && !whites[cp + 1 - paraStart];
	}

	private static boolean endsWithLineBreak(TextLineSegment seg, Span[] spans, int paraStart) {
		// Checks the span of the segment's last character; the only caller skips empty segments
		// before it gets here.
		return spans[seg.end() - 1 - paraStart].specialLineEndSymbol();
	}

	@Override
	public void saveMemory() {
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			if (line != null) {
				for (TextLineSegment seg : line.segments()) {
					seg.spans().clear();
				}
			}
		}
		// The lines and heights stay, and lazyLayoutForMemorySaving rebuilds the spans when this
		// flag is set.
		mSpansDropped = true;
	}

	@Override
	public void lazyLayoutForMemorySaving(WordDoc wordDoc, WordImageLoader imgLoader) {
		if (!mSpansDropped) {
			return;
		}
		MeasuredText measured = new MeasuredText();
		// Measures this paragraph's range again with the layout given by setWordLayout.
		measured.set(mWordLayout);
		measured.setPara(wordDoc, imgLoader, start(), end());
		// layout resets the spacing after to the last line's margin, so the value in place before
		// is saved and put back, which also sets the height again.
		int spacing = spacingAfter();
		layout(measured.chars(), measured.widths(), measured.lnbreaks(), measured.whites(), measured.spans());
		setSpacingAfter(spacing);
		mSpansDropped = false;
	}

	@Override
	public void draw(Canvas canvas, TextPaint paint, WordDoc wordDoc, WordImageLoader imgLoader) {
		Rect clip = canvas.getClipBounds();
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			// Lines wholly outside the canvas clip are skipped.
			if (line == null || line.bottom() < clip.top || line.top() > clip.bottom) {
				continue;
			}
			for (TextLineSegment seg : line.segments()) {
				for (RenderSpan rs : seg.spans()) {
					rs.draw(canvas, paint, wordDoc, imgLoader, line.baseline(), line.textTop(), line.bottom());
				}
			}
		}
		TextLine first = mLines.isEmpty() ? null : mLines.get(0).asTextLine();
		if (mListNumbers != null && first != null && mParagraph.hasListItem()) {
			mParagraph.listStyleSpan().stylePaint(wordDoc, paint);
			// The label is drawn with the list style's paint on the first line's baseline,
			// indented by the first-line indent from that line's left.
			canvas.drawText(wordDoc.getListItemText(start(), mListNumbers),
					first.left() + mParagraph.firstLineIndent(), first.baseline(), paint);
		}
	}

	private TextLine lineForCP(int cp) {
		TextLine found = null;
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			// Ends on the last text line that starts at or before cp, or on the first text line
			// when cp comes before all of them.
			if (line != null && (found == null || line.start() <= cp)) {
				found = line;
			}
		}
		return found;
	}

	@Override
	public int getCPForLocation(int x, int y, WordDoc wordDoc, WordImageLoader imgLoader) {
		if (mLines.isEmpty()) {
			return start();
		}
		// The line is chosen by y relative to the block's top, and a line that is not a text line
		// answers with its start.
		Line line = mLines.get(VerticalObject.Finder.getObjectForVertical(y, mLines));
		return line.isTextLine() ? line.asTextLine().cpForX(x) : line.start();
	}

	@Override
	public void getCursorLine(int cp, Rect cursorRect, WordDoc wordDoc, WordImageLoader imgLoader) {
		TextLine line = lineForCP(cp);
		if (line == null) {
			return;
		}
		int x = (int) line.xForCP(cp);
		// The cursor is one pixel wide and runs from the line's text top to its bottom.
		cursorRect.set(x, line.textTop(), x + 1, line.bottom());
	}

	@Override
	public void addSelectionRect(CPRange range, List<Rect> rects, WordDoc wordDoc, WordImageLoader imgLoader) {
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			if (line == null || !line.intersects(range)) {
				continue;
			}
			int left = (int) line.xForCP(Math.max(range.start(), line.start()));
			int right = (int) line.xForCP(Math.min(range.end(), line.end()));
			// The rectangle is at least one pixel wide so an empty range still shows, and it is
			// moved by top() into the layout's coordinates, unlike getCursorLine's rectangle.
			Rect rect = new Rect(left, line.textTop(), Math.max(right, left + 1), line.bottom());
			rect.offset(0, top());
			rects.add(rect);
		}
	}

	@Override
	public RenderSpan getRenderSpanForCP(int cp, WordDoc wordDoc, WordImageLoader imgLoader) {
		for (Line l : mLines) {
			TextLine line = l.asTextLine();
			if (line == null) {
				continue;
			}
			for (TextLineSegment seg : line.segments()) {
				for (RenderSpan rs : seg.spans()) {
					// Returns the first span that holds cp, in line order; after saveMemory it
					// finds none until the spans are rebuilt.
					if (rs.contains(cp)) {
						return rs;
					}
				}
			}
		}
		return null;
	}
}
