package com.lanrobex.office.word.rendering.paragraph;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.rendering.TextPaint;
import com.lanrobex.office.word.view.WordImageLoader;

import java.io.IOException;

/**
 * The part [start, end) of a run that lies in one segment of a line, placed at x with the
 * advance of each of its characters.
 */
public class RenderSpan extends CPRange {
	private final Span mSpan;
	private final float mX;
	private final char[] mChars;
	private final float[] mAdvances;

	RenderSpan(Span span, int start, int end, float x, char[] chars, float[] advances) {
		super(start, end);
		mSpan = span;
		mX = x;
		mChars = chars;
		mAdvances = advances;
	}

	public Span span() {
		return mSpan;
	}

	public float x() {
		return mX;
	}

	public float width() {
		float w = 0;
		for (float a : mAdvances) {
			w += a;
		}
		return w;
	}

	/** The x where the character at cp starts (the span's end for cp at or past it). */
	public float xForCP(int cp) {
		float x = mX;
		for (int i = 0; i < mAdvances.length && start() + i < cp; i++) {
			x += mAdvances[i];
		}
		return x;
	}

	/** The cp whose character holds x, the nearer edge deciding. */
	public int cpForX(float x) {
		float left = mX;
		for (int i = 0; i < mAdvances.length; i++) {
			if (x < left + mAdvances[i] / 2) {
				return start() + i;
			}
			left += mAdvances[i];
		}
		return end();
	}

	/** Draws the characters on the baseline, with the run's background, underline and strike. */
	public void draw(Canvas canvas, TextPaint paint, WordDoc doc, WordImageLoader imgLoader, float baseline,
			float top, float bottom) {
		if (mSpan.image()) {
			drawImage(canvas, doc, imgLoader, baseline);
			return;
		}
		if (mSpan.isShape()) {
			drawShape(canvas, doc, imgLoader, baseline);
			return;
		}
		mSpan.stylePaint(doc, paint);
		if (mSpan.backColor() != 0) {
			int color = paint.getColor();
			Paint.Style style = paint.getStyle();
			paint.setColor(mSpan.backColor());
			paint.setStyle(Paint.Style.FILL);
			canvas.drawRect(mX, top, mX + width(), bottom, paint);
			paint.setColor(color);
			paint.setStyle(style);
		}
		paint.setUnderlineText(mSpan.underline());
		paint.setStrikeThruText(mSpan.strikethrough());
		float y = baseline;
		if (mSpan.superscript()) {
			y -= mSpan.superscriptRaise();
		} else if (mSpan.subscript()) {
			y += mSpan.subscriptDrop();
		}
		float x = mX;
		for (int i = 0; i < mChars.length; i++) {
			char ch = mChars[i];
			if (ch != '\n' && ch != '\t' && !mSpan.specialLineEndSymbol()) {
				canvas.drawText(mChars, i, 1, x, y, paint);
			}
			x += mAdvances[i];
		}
		paint.setUnderlineText(false);
		paint.setStrikeThruText(false);
	}

	/** The picture in the width it was measured to, its height kept in proportion, on the baseline. */
	private void drawImage(Canvas canvas, WordDoc doc, WordImageLoader imgLoader, float baseline) {
		Bitmap bitmap = null;
		try {
			bitmap = imgLoader.loadBitmap(mSpan.imageId(), doc.getImageSource(mSpan.imageId()), new Rect(), null);
		} catch (IOException e) {
			// the picture's room stays empty
		}
		if (bitmap == null || mAdvances.length == 0) {
			return;
		}
		float w = mAdvances[0];
		float h = w * Math.max(1, mSpan.imageHeight()) / Math.max(1, mSpan.imageWidth());
		canvas.drawBitmap(bitmap, null, new RectF(mX, baseline - h, mX + w, baseline), null);
	}

	/** An inline shape, drawn through its geometry drawable, standing on the baseline. */
	private void drawShape(Canvas canvas, WordDoc doc, WordImageLoader imgLoader, float baseline) {
		Shape shape = doc.getShape(mSpan.getShapeId());
		if (!shape.isWrapInline()) {
			return; // floating shapes are measured but not drawn yet
		}
		AbstractGeometryDrawable drawable = shape.isGroupShape()
				? new GroupGeometryDrawable(mSpan.getShapeId(), shape, doc.wordDocument(), imgLoader,
						AbstractGeometryDrawable.createScaleProvider(), false)
				: new SingleGeometryDrawable(mSpan.getShapeId(), shape, doc.wordDocument(), imgLoader,
						AbstractGeometryDrawable.createScaleProvider(), false);
		drawable.update((int) mX, (int) baseline - shape.ShapeBounds().height);
		canvas.save();
		drawable.draw(canvas);
		canvas.restore();
	}
}
