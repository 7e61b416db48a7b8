package com.lanrobex.office.powerpoint.view.context;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.util.ref.BooleanRef;

/**
 * The font a span is drawn with: a TextPaint of its size, weight, slant and color, with the span's
 * caps, strike-through, underline and baseline shift (a fraction of the size, positive for
 * superscript). Ascent, top, descent and bottom are distances from the baseline, all positive.
 */
public class Font {

	private final TextPaint textPaint;
	private final Paint.FontMetrics metrics = new Paint.FontMetrics();
	private boolean metricsValid;

	private boolean bold;
	private boolean italic;
	private SpanStyle.CapsType caps = SpanStyle.CapsType.None;
	private SpanStyle.StrikeThroughType striked = SpanStyle.StrikeThroughType.None;
	private SpanStyle.UnderlineType underline = SpanStyle.UnderlineType.NONE;
	private int underlineColor;
	private double baseline;

	public Font() {
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	}

	public TextPaint getTextPaint() {
		return textPaint;
	}

	public float getTextSize() {
		return textPaint.getTextSize();
	}

	public void setTextSize(float size) {
		textPaint.setTextSize(size);
		metricsValid = false;
	}

	public boolean isBold() {
		return bold;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
		applyStyle();
	}

	public boolean isItalic() {
		return italic;
	}

	public void setItalic(boolean italic) {
		this.italic = italic;
		applyStyle();
	}

	public void setTypeface(Typeface typeface) {
		textPaint.setTypeface(typeface);
		applyStyle();
	}

	private void applyStyle() {
		int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
		Typeface base = textPaint.getTypeface();
		Typeface styled = Typeface.create(base, style);
		textPaint.setTypeface(styled);
		// where the typeface has no such face, fake it
		int missing = style & ~styled.getStyle();
		textPaint.setFakeBoldText((missing & Typeface.BOLD) != 0);
		textPaint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0);
		metricsValid = false;
	}

	public SpanStyle.CapsType getCaps() {
		return caps;
	}

	public void setCaps(SpanStyle.CapsType caps) {
		this.caps = caps == null ? SpanStyle.CapsType.None : caps;
	}

	/**
	 * Whether the text is drawn in capitals (all caps or small caps).
	 */
	public boolean hasCaps() {
		return caps != SpanStyle.CapsType.None;
	}

	public SpanStyle.StrikeThroughType getStriked() {
		return striked;
	}

	public void setStriked(SpanStyle.StrikeThroughType striked) {
		this.striked = striked == null ? SpanStyle.StrikeThroughType.None : striked;
	}

	public SpanStyle.UnderlineType getUnderline() {
		return underline;
	}

	public void setUnderline(SpanStyle.UnderlineType underline) {
		this.underline = underline == null ? SpanStyle.UnderlineType.NONE : underline;
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
	}

	public int getTextColor() {
		return textPaint.getColor();
	}

	public void setTextColor(int color) {
		textPaint.setColor(color);
	}

	/**
	 * The baseline shift as a fraction of the text size (0.3 raises the text by 30% of its size).
	 */
	public double getBaseline() {
		return baseline;
	}

	public void setBaselineType(double baseline) {
		this.baseline = baseline;
	}

	public float getTextWidth(CharSequence text) {
		return text == null ? 0 : getTextWidth(text, 0, text.length());
	}

	public float getTextWidth(CharSequence text, int start, int end) {
		return textPaint.measureText(text, start, end);
	}

	/**
	 * The advance of the text as it is laid out in a line.
	 */
	public float getTextAdvance(CharSequence text, int start, int end) {
		return textPaint.measureText(text, start, end);
	}

	private Paint.FontMetrics metrics() {
		if (!metricsValid) {
			textPaint.getFontMetrics(metrics);
			metricsValid = true;
		}
		return metrics;
	}

	public float getTextHeight() {
		return metrics().descent - metrics().ascent;
	}

	public float getTextAscent() {
		return -metrics().ascent;
	}

	public float getTextDescent() {
		return metrics().descent;
	}

	public float getTextAscentNormal() {
		return getTextAscent();
	}

	public float getTextDescentNormal() {
		return getTextDescent();
	}

	public float getTextTopNormal() {
		return -metrics().top;
	}

	public float getTextBottomNormal() {
		return metrics().bottom;
	}

	/**
	 * The height of a lowercase letter above the baseline (where a strike-through goes through
	 * its middle).
	 */
	public float getTextSmallAscent() {
		Rect bounds = new Rect();
		textPaint.getTextBounds("x", 0, 1, bounds);
		return bounds.height() > 0 ? -bounds.top : getTextAscent() / 2.0f;
	}

	/**
	 * For small caps: the end of the run from start whose letters share one size; a letter given
	 * in capitals (or a non-letter) is drawn big, a lowercase letter small. isBig tells which.
	 */
	public int sameCapsTo(String upper, CharSequence text, int start, int end, BooleanRef isBig) {
		boolean big = isBigCap(text.charAt(start));
		int i = start + 1;
		while (i < end && isBigCap(text.charAt(i)) == big) {
			i++;
		}
		isBig.value = big;
		return i;
	}

	private static boolean isBigCap(char c) {
		return !Character.isLowerCase(c);
	}
}
