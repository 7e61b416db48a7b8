package com.lanrobex.office.word.rendering;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.color.ColorScheme;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.util.UnitUtils;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * Sets a stroke paint from a shape's outline: its width, its fill (through FillPropertyShader, so
 * a line may be solid, gradient or picture) and its dash pattern in multiples of the width.
 */
public class LinePropertyShader {

	/** Leaves the paint as it is when the shape gives no outline. */
	public void setLineProperty(int sectionId, Paint paint, LineProperty lineProperty, ColorScheme colorScheme,
			IWordDocument document, WordImageLoader imageLoader, float width, float height) {
		if (lineProperty == null) {
			return;
		}
		float strokeWidth = lineProperty.getWidth() == null ? paint.getStrokeWidth()
				: UnitUtils.shapeUnitsToPixels(lineProperty.getWidth());
		paint.setStrokeWidth(strokeWidth);
		if (lineProperty.getFill() != null) {
			new FillPropertyShader().setFillProperty(sectionId, paint, new Paint(), lineProperty.getFill(),
					colorScheme, document, imageLoader, width, height);
			paint.setStyle(Paint.Style.STROKE);
		}
		int[] dashes = lineProperty.getDash() == null ? null : lineProperty.getDash().getDashStopList();
		if (dashes != null && dashes.length >= 2) {
			float unit = Math.max(1f, strokeWidth);
			float[] intervals = new float[dashes.length - dashes.length % 2];
			for (int i = 0; i < intervals.length; i++) {
				intervals[i] = dashes[i] * unit;
			}
			paint.setPathEffect(new DashPathEffect(intervals, 0));
		}
	}
}
