/*
 * Wraps a caller-chosen axis display unit and returns it unchanged through the display-units
 * interface.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;

public class ChartAxisCustomDisplayUnit implements IChartAxisDisplayUnits {

	private double displayUnit;

	/**
	 * Any double, including zero or negatives, is stored as given.
	 */
	public ChartAxisCustomDisplayUnit(double displayUnit) {
		this.displayUnit = displayUnit;
	}

	@Override
	public double getDisplayUnits() {
		return this.displayUnit;
	}

}
