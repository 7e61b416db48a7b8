package com.lanrobex.office.powerpoint.extractor.ppt.entity.constant;

/**
 * The slide sizes a document may name (SlideSizeEnum).
 */
public interface SlideSize {

	int SLIDE_SIZE_ON_SCREEN = 0;

	int SLIDE_SIZE_LETTER = 1;

	int SLIDE_SIZE_A4 = 2;

	int SLIDE_SIZE_35MM = 3;

	int SLIDE_SIZE_OVERHEAD = 4;

	int SLIDE_SIZE_BANNER = 5;

	int SLIDE_SIZE_CUSTOM = 6;
}
