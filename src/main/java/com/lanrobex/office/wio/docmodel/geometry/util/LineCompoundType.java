package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Single or compound (double, triple) lines.
 */
public enum LineCompoundType {
	SINGLE_LINE, DOUBLE_LINES, THICK_THIN_LINES, THIN_THICK_LINES, THIN_THICK_THIN_LINES
}
