package com.lanrobex.office.powerpoint.math.objects.ext;

/**
 * Horizontal alignment of the elements of a math matrix column.
 */
public enum HorizontalAlignment {
	left, center, right
}
