/*
 * Wraps a shape's geometry drawable, group or single by the shape's kind, in a platform Drawable
 * whose intrinsic size is the shape's bounds. Drawing moves the canvas so the shape's own top left
 * lands on the Drawable's bounds, and the bounds start at the shape's size from the origin.
 */
package com.lanrobex.office.word.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.rendering.AbstractGeometryDrawable;
import com.lanrobex.office.word.rendering.GroupGeometryDrawable;
import com.lanrobex.office.word.rendering.SingleGeometryDrawable;
import com.lanrobex.office.word.view.WordImageLoader;

/**
 * Helpers of the Word view's shapes.
 */
public final class Utils {
	private Utils() {
	}

	/**
	 * A Drawable (for a drag image, say) that draws the shape at its own size from its top left,
	 * through its geometry drawable.
	 */
	public static Drawable createDrawableFromShape(int shapeId, Shape shape, Context context,
			IWordDocument wordDocument, WordImageLoader imgLoader) {
		final AbstractGeometryDrawable geometry = shape.isGroupShape()
				? new GroupGeometryDrawable(shapeId, shape, wordDocument, imgLoader,
						AbstractGeometryDrawable.createScaleProvider(), false)
				: new SingleGeometryDrawable(shapeId, shape, wordDocument, imgLoader,
						AbstractGeometryDrawable.createScaleProvider(), false);
		final Rectangle bounds = shape.ShapeBounds();
		Drawable drawable = new Drawable() {
			@Override
			public void draw(Canvas canvas) {
				canvas.save();
				// The shape draws at its own coordinates; at bounds x 50, y 20 and Drawable bounds
				// at (0, 0) this translates by (-50, -20).
				canvas.translate(getBounds().left - bounds.x, getBounds().top - bounds.y);
				geometry.draw(canvas);
				canvas.restore();
			}

			@Override
			public int getIntrinsicWidth() {
				return bounds.width;
			}

			@Override
			public int getIntrinsicHeight() {
				return bounds.height;
			}

			// Alpha and color filters are ignored, so the shape always draws as its geometry
			// paints it.
			@Override
			public void setAlpha(int alpha) {
			}

			@Override
			public void setColorFilter(ColorFilter colorFilter) {
			}

			// Reported translucent, as the shape need not cover its bounds.
			@Override
			public int getOpacity() {
				return PixelFormat.TRANSLUCENT;
			}
		};
		// Callers may move these bounds; draw follows getBounds().
		drawable.setBounds(0, 0, bounds.width, bounds.height);
		return drawable;
	}
}
