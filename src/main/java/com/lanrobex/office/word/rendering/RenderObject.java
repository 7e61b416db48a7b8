package com.lanrobex.office.word.rendering;

/**
 * A laid out object with its size in pixels.
 */
public interface RenderObject {
	int width();

	int height();
}
