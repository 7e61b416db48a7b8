package com.lanrobex.office.word.rendering;

import android.graphics.Canvas;

import olivejavax.oliveannotation.Nonnull;

/**
 * <p>Title: WordDrawable</p>
 * <p>
 * <p>Description:
 * class represent a drawable object
 * </p>
 * <p/>
 */
public abstract class WordDrawable {


	/**
	 * draw current drawable
	 *
	 * @param canvas
	 */
	public abstract void draw(@Nonnull Canvas canvas);

	/**
	 * Get the object's layer level which is used to decide
	 * whether it can be covered by others or on top.
	 * @return Z index in document.
	 */
	public abstract int getLayerLevel();
}
