package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

/**
 * The value axis of a chart: its ticks follow the series' values, or the major and minor units
 * the chart gives (0 for computed).
 */
public class ChartValueAxis extends ChartAxis {

	private static final long serialVersionUID = 1L;

	private double majorUnit;
	private double minorUnit;

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		if (majorUnit > 0 && minorUnit > 0) {
			return getAxisScaling().getFixedMajorMinorTick(container, majorUnit, minorUnit);
		}
		if (majorUnit > 0) {
			return getAxisScaling().getFixedMajorTick(container, majorUnit);
		}
		if (minorUnit > 0) {
			return getAxisScaling().getFixedMinorTick(container, minorUnit);
		}
		return getAxisScaling().getTick(container);
	}

	public void setMajorUnit(double majorUnit) {
		this.majorUnit = majorUnit;
	}

	public void setMinorUnit(double minorUnit) {
		this.minorUnit = minorUnit;
	}
}
