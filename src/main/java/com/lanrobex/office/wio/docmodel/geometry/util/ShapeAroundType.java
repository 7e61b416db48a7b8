package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How text flows around a shape.
 */
public enum ShapeAroundType {
	Inline, Square, Tight, Through, TopAndBottom, LineInTextBelow, FloatOverText, UnKnown
}
