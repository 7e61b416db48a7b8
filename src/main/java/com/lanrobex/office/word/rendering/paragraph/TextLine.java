package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.content.Paragraph;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.Line;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of a paragraph: its segments (the stretches between floating objects) from its left
 * edge, its text height and baseline below its top margin.
 */
public class TextLine extends Line {
	private final int mLeft;
	private List<TextLineSegment> mSegments = new ArrayList<TextLineSegment>();
	private WordDoc mWordDoc;
	private WordLayout mWordLayout;
	private boolean mLastLine;
	private int mTextHeight;
	private int mBaseline;

	/** top is where LineMaker starts to look for room; it sets the top that it finds. */
	public TextLine(int left, int top) {
		mLeft = left;
	}

	/**
	 * The height of a line of these metrics under the paragraph's line spacing; baseline, when
	 * given, receives the baseline's distance from the line's top.
	 */
	public static int computeHeight(TextMetrics tm, Paragraph p, int[] baseline) {
		int height = tm.height();
		int spacing = p.lineSpacing();
		if (spacing > 0) {
			switch (p.lineSpacingRule()) {
			case Paragraph.LINE_SPACING_AT_LEAST:
				height = Math.max(height, UnitUtils.fixedLineSpacingToPixels(spacing));
				break;
			case Paragraph.LINE_SPACING_EXACT:
				height = UnitUtils.fixedLineSpacingToPixels(spacing);
				break;
			default:
				height = (int) (height * UnitUtils.multiLineSpacingToMultiplier(spacing));
				break;
			}
		}
		if (baseline != null) {
			// the extra room of the spacing goes above the text
			baseline[0] = height - tm.descent();
		}
		return height;
	}

	@Override
	public boolean isTextLine() {
		return true;
	}

	public int left() {
		return mLeft;
	}

	public List<TextLineSegment> segments() {
		return mSegments;
	}

	public void setSegments(List<TextLineSegment> segments) {
		mSegments = segments;
	}

	public void setWordDoc(WordDoc wordDoc) {
		mWordDoc = wordDoc;
	}

	public WordDoc wordDoc() {
		return mWordDoc;
	}

	public void setWordLayout(WordLayout layout) {
		mWordLayout = layout;
	}

	public WordLayout wordLayout() {
		return mWordLayout;
	}

	public boolean isLastLine() {
		return mLastLine;
	}

	public void setLastLine(boolean lastLine) {
		mLastLine = lastLine;
	}

	/** Sets the text's height and the line's cp range from the metrics and the filled segments. */
	void finish(TextMetrics tm, Paragraph p) {
		int[] baseline = new int[1];
		mTextHeight = computeHeight(tm, p, baseline);
		mBaseline = baseline[0];
		int start = -1;
		int end = -1;
		for (TextLineSegment seg : mSegments) {
			if (!seg.isEmpty()) {
				if (start < 0) {
					start = seg.start();
				}
				end = seg.end();
			}
		}
		if (start >= 0) {
			set(start, end);
		} else {
			set(p.start(), p.start());
		}
	}

	/** The top of the text, below the line's top margin. */
	public int textTop() {
		return top() + marginTop();
	}

	public int baseline() {
		return textTop() + mBaseline;
	}

	@Override
	public int height() {
		return marginTop() + mTextHeight;
	}

	@Override
	public void offset(int dx) {
		super.offset(dx);
		for (TextLineSegment seg : mSegments) {
			seg.offset(dx);
		}
	}

	/** The segment that holds cp, or the last filled one for a cp at the line's end. */
	public TextLineSegment segmentForCP(int cp) {
		TextLineSegment last = null;
		for (TextLineSegment seg : mSegments) {
			if (seg.contains(cp)) {
				return seg;
			}
			if (!seg.isEmpty()) {
				last = seg;
			}
		}
		return last;
	}

	/** The x (from the block's left) where the character at cp starts. */
	public float xForCP(int cp) {
		TextLineSegment seg = segmentForCP(cp);
		if (seg == null) {
			return mLeft;
		}
		for (RenderSpan rs : seg.spans()) {
			if (rs.contains(cp)) {
				return rs.xForCP(cp);
			}
		}
		RenderSpan lastSpan = seg.spans().isEmpty() ? null : seg.spans().get(seg.spans().size() - 1);
		return lastSpan == null ? mLeft + seg.left() : lastSpan.xForCP(cp);
	}

	/** The cp nearest x on this line; the line's paragraph end is never passed. */
	public int cpForX(float x) {
		TextLineSegment nearest = null;
		for (TextLineSegment seg : mSegments) {
			if (seg.isEmpty()) {
				continue;
			}
			nearest = seg;
			if (x < mLeft + seg.left() + seg.maxWidth()) {
				break;
			}
		}
		if (nearest == null) {
			return start();
		}
		for (RenderSpan rs : nearest.spans()) {
			if (x < rs.x() + rs.width()) {
				return rs.cpForX(x);
			}
		}
		// past the text: the line's end, before its paragraph or line break
		int end = nearest.end();
		return end > start() && (mLastLine || endsWithBreak()) ? end - 1 : end;
	}

	private boolean endsWithBreak() {
		for (TextLineSegment seg : mSegments) {
			for (RenderSpan rs : seg.spans()) {
				if (rs.end() == end() && rs.span().specialLineEndSymbol()) {
					return true;
				}
			}
		}
		return false;
	}
}
