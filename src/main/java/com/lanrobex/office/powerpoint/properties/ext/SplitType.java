package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How the points of an of-pie chart are split into the secondary chart.
 */
public enum SplitType {
	Auto, Custom, Percentage, Position, Value
}
