package com.lanrobex.office.word.content;

/**
 * A range [start, end) of character positions (cp) in the document.
 */
public class CPRange {
	private int mStart;
	private int mEnd;

	public CPRange() {
	}

	public CPRange(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	public int start() {
		return mStart;
	}

	public int end() {
		return mEnd;
	}

	public void set(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	public void setStart(int start) {
		mStart = start;
	}

	public void setEnd(int end) {
		mEnd = end;
	}

	public int length() {
		return end() - start();
	}

	public boolean isEmpty() {
		return end() <= start();
	}

	/** Moves both ends by dx. */
	public void offset(int dx) {
		mStart += dx;
		mEnd += dx;
	}

	public boolean contains(int cp) {
		return start() <= cp && cp < end();
	}

	public boolean intersects(CPRange range) {
		return start() < range.end() && range.start() < end();
	}

	/** cp brought into [start, end]. */
	public int clamp(int cp) {
		return Math.max(start(), Math.min(cp, end()));
	}
}
