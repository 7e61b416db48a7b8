package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The path a path gradient follows.
 */
public enum PathShadeType {
	Shape, Circle, Rectangle
}
