package com.lanrobex.office.powerpoint;

/**
 * Handles a presentation view's requests to turn to the next, previous or a given slide; returns whether
 * the slide changed.
 */
public interface SlideRequestListener {

	boolean nextSlide();

	boolean prevSlide();

	/**
	 * Turns to the slide of that (1-based) number.
	 */
	boolean requertSlide(int pageIndex);
}
