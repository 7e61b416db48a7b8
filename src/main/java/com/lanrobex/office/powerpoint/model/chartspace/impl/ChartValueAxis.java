package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.data.SparseDataSet;

/**
 * The value axis of a chart: its ticks follow the series' values, or the major and minor units
 * the chart gives (0 for computed); for stacked bars, each category's totals.
 */
public class ChartValueAxis extends ChartAxis {

	private static final long serialVersionUID = 1L;

	private double majorUnit;
	private double minorUnit;
	private boolean stacked;

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		if (stacked) {
			container = totals(container);
		}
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

	public void setStacked(boolean stacked) {
		this.stacked = stacked;
	}

	/** One series holding each category's positive and negative totals, as far as stacked bars reach. */
	private static ChartSeriesContainer totals(ChartSeriesContainer container) {
		SparseDataSet<Double> totals = new SparseDataSet<Double>();
		double[][] data = container.getSeriesData();
		for (int c = 0; data.length > 0 && c < data[0].length; c++) {
			double positive = 0, negative = 0;
			for (double[] values : data) {
				if (values[c] >= 0) {
					positive += values[c];
				} else {
					negative += values[c];
				}
			}
			totals.put(2 * c, positive);
			totals.put(2 * c + 1, negative);
		}
		ChartSeriesContainer stackedContainer = new ChartSeriesContainer();
		stackedContainer.addSeries(new ChartSeries(0, totals));
		return stackedContainer;
	}
}
