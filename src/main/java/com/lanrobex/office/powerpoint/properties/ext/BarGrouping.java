package com.lanrobex.office.powerpoint.properties.ext;

/**
 * How the series of a bar chart are placed: side by side, stacked, or stacked to 100%.
 */
public enum BarGrouping {
	Clustered, Stacked, PercentStacked, Standard
}
