package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Where a chart's legend sits.
 */
public enum LegendPosition {
	Bottom, Left, Right, Top, TopRight
}
