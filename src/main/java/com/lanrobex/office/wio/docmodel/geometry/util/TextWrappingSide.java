package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * Which sides of a shape text wraps on.
 */
public enum TextWrappingSide {
	BothSides, Both, Left, Right, Largest
}
