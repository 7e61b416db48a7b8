/*
 * Holds a render object's width and height as plain settable ints, on top of the
 * character-position range it inherits from CPRange.
 */
package com.lanrobex.office.word.rendering;

import com.lanrobex.office.word.content.CPRange;

public abstract class AbstractRenderObject extends CPRange implements RenderObject {
	private int mWidth;
	private int mHeight;

	public void setWidth(int width) {
		mWidth = width;
	}

	@Override
	public int width() {
		return mWidth;
	}

	public void setHeight(int height) {
		mHeight = height;
	}

	@Override
	public int height() {
		return mHeight;
	}
}
