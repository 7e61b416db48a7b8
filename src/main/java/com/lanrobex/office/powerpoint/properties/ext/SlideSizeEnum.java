package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The slide size a presentation was made for.
 */
public enum SlideSizeEnum {
	SCREEN, LETTER, A4, THIRTY_FIVE_MM, OVERHEAD, BANNER, CUSTOM
}
