package com.lanrobex.office.word.content;

import android.graphics.Rect;

import com.lanrobex.office.wio.util.UnitUtils;

/**
 * Makes the drawing objects that edits insert into a document.
 */
public class ShapeFactory {

	/** An inline picture of the image imageId, as big as its pixels at the view's scale. */
	public static Shape createSingleImage(int imageId, Rect size) {
		// the shape's size is in twips, like an indent
		return new Shape(imageId, UnitUtils.pixelsToIndent(size.width()), UnitUtils.pixelsToIndent(size.height()));
	}
}
