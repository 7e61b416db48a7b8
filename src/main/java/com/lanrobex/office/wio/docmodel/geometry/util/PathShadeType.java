package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The shape a path gradient spreads in.
 */
public enum PathShadeType {
	Shape, Circle, Rectangle
}
