package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How a manual layout value of a chart element is read: as the position of the edge, or as a factor of the chart size.
 */
public enum LayoutModeEnum {
	Edge, Factor
}
