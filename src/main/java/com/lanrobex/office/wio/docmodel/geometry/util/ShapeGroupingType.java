package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * The diagram kind of a group of shapes.
 */
public enum ShapeGroupingType {
	Nil, Canvas, Bullseye, Cycle, Radial, Stacked, Venn
}
