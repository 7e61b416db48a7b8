package com.lanrobex.office.powerpoint;

/**
 * Handles a presentation view's requests to turn to the next or previous slide; returns whether
 * the slide changed.
 */
public interface SlideRequestListener {

	boolean nextSlide();

	boolean prevSlide();
}
