package com.lanrobex.office.powerpoint.properties.ext;

/**
 * The secondary chart of a pie-of-pie or bar-of-pie chart.
 */
public enum OfPieType {
	Pie, Bar
}
