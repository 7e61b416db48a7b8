package com.lanrobex.office.word.view.command;

/**
 * The text an edit changed, as WordLayout.reflow takes it: at start, oldLength characters became
 * newLength characters.
 */
public class ReflowParams {

	private final int mStart;
	private final int mOldLength;
	private final int mNewLength;

	public ReflowParams(int start, int oldLength, int newLength) {
		mStart = start;
		mOldLength = oldLength;
		mNewLength = newLength;
	}

	public int start() {
		return mStart;
	}

	public int oldLength() {
		return mOldLength;
	}

	public int newLength() {
		return mNewLength;
	}
}
