/*
 * Draws a Font's text runs onto a Canvas, with a vertical baseline shift, upper-case or mixed
 * small-caps rendering, and single or double strike lines, and measures how much of a string fits
 * a width at word breaks. The drawing methods use the stored canvas, so setCanvas must be called
 * first. The Font supplies the TextPaint and metrics. A separate Paint is reused for the strike
 * lines, and its color and stroke width are reset on each strike. drawText sends caps fonts to
 * drawTextCaps, and both finish in drawStriked when the font has a strike type.
 */
package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.TypeRef;

import com.google.common.base.Preconditions;

public class TextDrawer {

	/**
	 * Result of WordWrap: textIn is how many leading characters fit and spaceTaken is their
	 * measured bounds width. Both stay zero for null or empty text.
	 */
	public static class WordWrapResult {
		public int textIn;
		public float spaceTaken;
	}

	private Canvas canvas;
	/**
	 * Used only for strike and underline strokes, never for glyphs.
	 */
	private Paint paint;
	private Font font;

	public TextDrawer(Font font) {
		this.font = Preconditions.checkNotNull(font);
		this.paint = new Paint();
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public void drawText(CharSequence text, int start, int end, float left, float baseLine) {
		if (text == null) {
			return;
		}

		if (font.hasCaps()) {
			drawTextCaps(text, start, end, left, baseLine);
			return;
		}

		double baseLineFix = font.getBaseline();

		// The font's baseline factor is scaled by text size, e.g. size 20 and factor 0.3 move the
		// baseline up 6 px, and the strike is drawn on the shifted baseline.
		baseLine -= font.getTextSize() * baseLineFix;

		TextPaint textPaint = font.getTextPaint();
		canvas.drawText(text, start, end, left, baseLine, textPaint);
		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
			final float width = font.getTextWidth(text, start, end);
			drawStriked(width, left, baseLine);
		}
	}

	@Deprecated
	private void drawUnderLine(float width, float left, float baseLine) {
		this.paint.setColor(font.getUnderlineColor());
		if (font.getUnderline() != SpanStyle.UnderlineType.SINGLE) {
			drawSingleUnderLine(width, left, baseLine);
		} else
			drawSingleUnderLine(width, left, baseLine);
	}

	/**
	 * The line sits half the descent below the baseline and runs 1 px past the width.
	 */
	private void drawSingleUnderLine(float width, float left, float baseLine) {

		baseLine += font.getTextDescent() / 2.0f;
		setStrokeWidth();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(left, baseLine, left + width + 1, baseLine, paint);
	}

	private void drawStriked(float width, float left, float baseLine) {
		paint.setColor(font.getTextColor());
		switch (font.getStriked()) {
		case None:
			break;
		case Single:
			drawSingleStrike(width, left, baseLine);
			break;
		case Double:
			drawDoubleStrike(width, left, baseLine);
			break;
		}
	}

	private void drawSingleStrike(float width, float left, float baseLine) {

		float ascent = font.getTextSmallAscent();
		baseLine -= (ascent / 2.0f);
		setStrokeWidth();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(left, baseLine, left + width, baseLine, paint);
	}

	/**
	 * The two lines are 2 * stroke apart, centred on the point half the small ascent from the
	 * baseline.
	 */
	private void drawDoubleStrike(float width, float left, float baseLine) {

		float ascent = font.getTextSmallAscent() / 2.0f;
		float stroke = setStrokeWidth();
		paint.setStyle(Paint.Style.STROKE);
		baseLine -= (ascent + stroke);
		canvas.drawLine(left, baseLine, left + width, baseLine, paint);
		baseLine += stroke * 2;
		canvas.drawLine(left, baseLine, left + width, baseLine, paint);
	}

	private void drawTextCaps(CharSequence text, int start, int end, float left, float baseLine) {

		double baseLineFix = font.getBaseline();

		// Unlike drawText, the shift comes from the gap between current and normal metrics. A
		// factor of 0 leaves the baseline unchanged.
		if (baseLineFix > 0) {
			baseLine += (font.getTextAscent() - font.getTextTopNormal()) * baseLineFix;
		} else if (baseLineFix < 0) {
			baseLine += (font.getTextDescent() - font.getTextBottomNormal()) * baseLineFix;
		}

		TextPaint textPaint = font.getTextPaint();

		// The whole text is upper-cased char by char, so upper has the same length as text and
		// start..end index both alike.
		char[] upperChars = text.toString().toCharArray();
		for (int k = 0; k < upperChars.length; k++)
			upperChars[k] = Character.toUpperCase(upperChars[k]);
		String upper = new String(upperChars);

		if (font.getCaps() != SpanStyle.CapsType.All) {

			float left2 = left;
			int i = start;

			float[] widths = new float[end - start];

			BooleanRef isBig = TypeRef.of(false);
			while (i < end) {
				// The returned index ends the current segment and isBig says whether it is drawn
				// at full size. The loop advances only because this index exceeds i.
				int sl2 = font.sameCapsTo(upper, text, i, end, isBig);
				if (isBig.value) {
					int wordLen = sl2 - i;
					textPaint.getTextWidths(upper, i, i + wordLen, widths);
					float width = 0;
					for (int j = 0; j < wordLen; ++j) {
						width += widths[j];
					}

					canvas.drawText(upper, i, sl2, left2, baseLine, textPaint);

					left2 += width;
					i = sl2;
				} else {
					// small caps are drawn at a reduced size
					float size_backup = textPaint.getTextSize();
					textPaint.setTextSize(size_backup * 0.72F);

					int wordLen = sl2 - i;
					textPaint.getTextWidths(upper, i, i + wordLen, widths);
					float width = 0;
					for (int j = 0; j < wordLen; ++j) {
						width += widths[j];
					}

					canvas.drawText(upper, i, sl2, left2, baseLine, textPaint);

					textPaint.setTextSize(size_backup);
					left2 += width;
					i = sl2;
				}
			}

			if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
				// The strike covers the whole run drawn above, measured as how far left2 moved.
				// Small-caps runs advance left2 too, so their width is part of this strike.
				float left3 = left2 - left;
				drawStriked(left3, left, baseLine);
			}

			return;
		}

		canvas.drawText(upper, start, end, left, baseLine, textPaint);
		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
			final float width = font.getTextWidth(upper, start, end);
			drawStriked(width, left, baseLine);
		}
	}

	/**
	 * Stroke is a sixth of the descent with a 1 px floor, e.g. descent 9 gives 1.5 and descent 4
	 * gives 1. It is returned so the double strike can space its lines.
	 */
	private float setStrokeWidth() {

		float descent = font.getTextDescent() / 2.0f;
		float stroke = descent / 3.0f;
		stroke = stroke < 1 ? 1 : stroke;
		paint.setStrokeWidth(stroke);
		return stroke;
	}

	/**
	 * Draws only the strike for a run placed elsewhere, with the same baseline shift as
	 * drawTextCaps.
	 */
	public void DrawStrikeOnly(float left, float baseLine, float width) {

		double baseLineFix = font.getBaseline();

		if (baseLineFix > 0) {
			baseLine += (font.getTextAscent() - font.getTextTopNormal()) * baseLineFix;
		} else if (baseLineFix < 0) {
			baseLine += (font.getTextDescent() - font.getTextBottomNormal()) * baseLineFix;
		}

		if (font.getStriked() != SpanStyle.StrikeThroughType.None) {
			drawStriked(width, left, baseLine);
		}
	}

	public void DrawText(CharSequence text, float left, float baseLine) {

		if (text == null) {
			return;
		}

		DrawText(text, 0, text.length(), left, baseLine);
	}

	/**
	 * A prefix is measured only at a separator, using ink bounds. Its index is kept as the break
	 * when it fits, and the scan stops at the first separator whose prefix overflows.
	 */
	public WordWrapResult WordWrap(final String text, int width) {
		WordWrapResult w = new WordWrapResult();
		if (text == null)
			return w;
		int len = text.length();
		if (len <= 0)
			return w;

		TextPaint textPaint = font.getTextPaint();
		Rect boundsRect = new Rect();

		int l = 0;
		float w2 = 0;
		int i = 0;
		for (i = 0; i < len; i++) {
			char c = text.charAt(i);
			if (!TextUtils.isWordSeparator(c)) {
				;
			} else {
				textPaint.getTextBounds(text, 0, i, boundsRect);

				w2 = boundsRect.width();
				if (w2 <= width)
					l = i;
			}
			if (w2 <= width) {
				;
			} else {
				break;
			}
		}

		// When no separator fit before overflow, the word is cut one char before the overflow so
		// at least some text is placed; if the loop ran to the end, all of the text fits when
		// the last word fits too.
		if (i == len) {
			// e.g. for "one two", if "one" fits but the whole does not, the scan reaches the end
			// and textIn stays 3.
			textPaint.getTextBounds(text, 0, len, boundsRect);
			if (boundsRect.width() <= width)
				l = len;
		}
		if (l < len) {
			// e.g. in "abcdefgh ij", if "abcdefgh" already overflows, the scan breaks at i = 8
			// with l = 0, so l becomes 7.
			if (l == 0 && i > 1)
				l = i - 1;
		}

		textPaint.getTextBounds(text, 0, l, boundsRect);
		w.spaceTaken = boundsRect.width();
		w.textIn = l;
		return w;
	}

	@Deprecated
	public void DrawText(CharSequence text, int start, int end, float left, float baseLine) {
		this.drawText(text, start, end, left, baseLine);
	}

	@Deprecated
	public void SetCanvas(Canvas canvas) {
		this.setCanvas(canvas);
	}
}
