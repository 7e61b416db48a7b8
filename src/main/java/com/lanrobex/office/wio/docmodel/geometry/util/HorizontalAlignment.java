package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Horizontal alignment of a floating object against its reference.
 */
public enum HorizontalAlignment {
	Absolute, Left, Center, Right, Inside, Outside
}
