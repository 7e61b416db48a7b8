package com.lanrobex.office.word.rendering.paragraph;

import com.lanrobex.office.word.content.CPRange;

import java.util.ArrayList;
import java.util.List;

/**
 * A stretch of a text line between floating objects: its left edge (from the line's left) and the
 * width it offers, and the characters [start, end) set in it as render spans.
 */
public class TextLineSegment extends CPRange {
	private int mLeft;
	private int mMaxWidth;
	private final List<RenderSpan> mSpans = new ArrayList<RenderSpan>();

	public TextLineSegment(int left, int maxWidth) {
		mLeft = left;
		mMaxWidth = maxWidth;
	}

	public int left() {
		return mLeft;
	}

	public void setLeft(int left) {
		mLeft = left;
	}

	public int maxWidth() {
		return mMaxWidth;
	}

	public void setMaxWidth(int maxWidth) {
		mMaxWidth = maxWidth;
	}

	public List<RenderSpan> spans() {
		return mSpans;
	}

	@Override
	public void offset(int dx) {
		super.offset(dx);
		for (RenderSpan span : mSpans) {
			span.offset(dx);
		}
	}
}
