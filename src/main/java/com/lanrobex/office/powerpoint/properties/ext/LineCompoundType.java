package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The compound type of a line: single, double, or triple strokes of given weights.
 */
public enum LineCompoundType {
	SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES
}
