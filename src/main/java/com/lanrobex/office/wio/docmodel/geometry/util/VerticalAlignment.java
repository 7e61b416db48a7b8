package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Vertical alignment of a floating object against its reference.
 */
public enum VerticalAlignment {
	Absolute, Top, Center, Bottom, Inside, Outside
}
