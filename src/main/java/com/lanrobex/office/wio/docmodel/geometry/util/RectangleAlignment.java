package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Where in a rectangle something is anchored.
 */
public enum RectangleAlignment {
	TopLeft, Top, TopRight, Left, Center, Right, BottomLeft, Bottom, BottomRight
}
