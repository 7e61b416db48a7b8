package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Whether a bar chart's bars run horizontally (Bar) or vertically (Column).
 */
public enum BarDirection {
	Bar, Column
}
