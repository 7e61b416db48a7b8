/*
 * Draws one run of paragraph text at a stored left edge and baseline, applying the span's
 * character effects. Callers get an instance from getInstance, then call set and setBound before
 * draw, because draw reads the span, text, paint and bounds those calls store. Run positions are
 * document positions; draw makes them relative to the paragraph by subtracting paraStart.
 */
package com.lanrobex.office.word.content;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.lanrobex.office.word.entity.WordContext;
import com.lanrobex.office.word.rendering.WordDrawable;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.WordView;

public class PlainTextDrawable extends WordDrawable {

	private int baselineV;
	private Paint paint;
	private CharSequence paraText;
	private int paraStart;
	private RenderSpan renderSpan;
	private Span span;
	private Rect textBounds;

	private PlainTextDrawable() {

	}

	public static PlainTextDrawable getInstance() {
		return new PlainTextDrawable();
	}

	public PlainTextDrawable setBound(Rect bounds) {
		textBounds = bounds;
		return this;
	}

	public PlainTextDrawable set(RenderSpan rs, Paint p, CharSequence paraText,
			int paraStart, int baselineV) {
		// The paint is kept by reference; draw changes its style and briefly its colour.
		renderSpan = rs;
		span = renderSpan.span();
		this.paraText = paraText;
		paint = p;
		this.paraStart = paraStart;
		this.baselineV = baselineV;
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		int startIndex = 0;
		int endIndex = 0;
		CharSequence text = null;
		if (span.specialWhiteSymbol() || span.specialNonWhiteSymbol()) {
			// 特殊符號, 需要用另外的名稱繪製.
			text = span.specialSymbolReplaceText();
			startIndex = 0;
			endIndex = text.length();
		} else if (span.revision()
				&& WordContext.getInstance().mRevisingStyle == WordView.RevisingStyle.FinalStat) {
			// Revision text is not drawn at all while the shared revising style is FinalStat.
			return;
		} else {
			// 普通文本渲染繪製.
			startIndex = renderSpan.start();
			endIndex = renderSpan.end();
			// The run's last character is looked up relative to the paragraph, and a trailing line
			// feed or 0xE002 is left out. Example: paraStart 100 and a run from 100 to 110 ending
			// in a line feed draw indices 0 to 9.
			char lastCh = paraText.charAt(endIndex - 1 - paraStart);
			if (lastCh == 0x000A || lastCh == 0xE002) {
				endIndex--;
			}
			text = paraText;
			startIndex -= paraStart;
			endIndex -= paraStart;
		}

		// An empty run, such as one holding only the line break, draws nothing.
		if (endIndex - startIndex > 0) {
			String allCapsStr = null;
			if (span.allCaps() || span.smallCaps()) {
				// 轉爲大寫字母.
				allCapsStr = text.subSequence(startIndex, endIndex).toString()
						.toUpperCase();
				// The upper-cased text is a new string, so the indices restart at 0 over its full
				// length; small caps is drawn the same way here.
				startIndex = 0;
				endIndex = allCapsStr.length();
			}
			// Shadow draws a light grey copy 2 px right and down, then the text in its own colour.
			// The colour is saved and restored so the shared paint ends unchanged.
			if (span.shadow()) {
				paint.setStyle(Style.FILL);
				int c = paint.getColor();
				paint.setColor(Color.LTGRAY);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left + 2,
						baselineV + 2, paint);
				paint.setColor(c);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left, baselineV, paint);
			} else if (span.emboss()) {
				// Emboss places a black copy 1 px up and to the left under the text; engrave below
				// uses 1 px down and to the right.
				paint.setStyle(Style.FILL);
				int c = paint.getColor();
				paint.setColor(Color.BLACK);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left - 1,
						baselineV - 1, paint);
				paint.setColor(c);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left, baselineV, paint);
			} else if (span.engrave()) {
				paint.setStyle(Style.FILL);
				int c = paint.getColor();
				paint.setColor(Color.BLACK);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left + 1,
						baselineV + 1, paint);
				paint.setColor(c);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left, baselineV, paint);
			} else if (span.outline()) {
				// Outline strokes the glyph edges 1 px wide, and the STROKE style stays on the
				// paint after the call.
				paint.setStyle(Style.STROKE);
				paint.setStrokeWidth(1f);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left, baselineV, paint);
			} else {
				paint.setStyle(Style.FILL);
				canvas.drawText(allCapsStr == null ? text : allCapsStr,
						startIndex, endIndex, textBounds.left, baselineV, paint);
			}
		}
	}

	@Override
	public int getLayerLevel() {
		return 0;
	}

	@Override
	public String toString() {
		return String.format("PlainTextDrawable layerLevel:%d",
				getLayerLevel());
	}
}
