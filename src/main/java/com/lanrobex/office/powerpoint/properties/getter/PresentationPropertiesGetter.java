package com.lanrobex.office.powerpoint.properties.getter;

import com.lanrobex.office.powerpoint.properties.ListProperties;

/**
 * Reads the presentation-wide settings: the slide size in EMUs, the number of the first slide
 * and the default text style.
 */
public class PresentationPropertiesGetter {

	private final int slideWidth;
	private final int slideHeight;
	private final int firstSlideNumber;
	private final ListProperties defaultTextStyle;

	public PresentationPropertiesGetter(int slideWidth, int slideHeight, int firstSlideNumber,
			ListProperties defaultTextStyle) {
		this.slideWidth = slideWidth;
		this.slideHeight = slideHeight;
		this.firstSlideNumber = firstSlideNumber;
		this.defaultTextStyle = defaultTextStyle;
	}

	public int getSlideWidth() {
		return slideWidth;
	}

	public int getSlideHeight() {
		return slideHeight;
	}

	public int getFirstSlideNumber() {
		return firstSlideNumber;
	}

	/**
	 * The presentation's default text style; empty when the presentation gives none.
	 */
	public ListProperties getDefaultTextStyle() {
		return defaultTextStyle;
	}
}
