package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The anchor of a tiled or stretched image inside its rectangle.
 */
public enum RectangleAlignment {
	TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight
}
