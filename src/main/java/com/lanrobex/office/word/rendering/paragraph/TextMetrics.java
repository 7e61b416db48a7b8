package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Paint;

/**
 * The room a piece of a line needs above (ascent) and below (descent) its baseline, in pixels.
 */
public class TextMetrics implements Cloneable {
	private int mAscent;
	private int mDescent;

	private TextMetrics(int ascent, int descent) {
		mAscent = ascent;
		mDescent = descent;
	}

	public static TextMetrics fromPaint(Paint paint) {
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return new TextMetrics(-fm.ascent, fm.descent);
	}

	/** An image stands on the baseline. */
	public static TextMetrics fromImage(int height) {
		return new TextMetrics(height, 0);
	}

	/** An inline shape stands on the baseline. */
	public static TextMetrics fromGeometry(int height) {
		return new TextMetrics(height, 0);
	}

	public static TextMetrics make(int height) {
		return new TextMetrics(height, 0);
	}

	public int ascent() {
		return mAscent;
	}

	public int descent() {
		return mDescent;
	}

	public int height() {
		return mAscent + mDescent;
	}

	/** Grows to hold other as well. */
	public void enlarge(TextMetrics other) {
		mAscent = Math.max(mAscent, other.mAscent);
		mDescent = Math.max(mDescent, other.mDescent);
	}

	@Override
	public TextMetrics clone() {
		return new TextMetrics(mAscent, mDescent);
	}
}
