package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

/**
 * The series (depth) axis of a 3D chart: a tick on each series boundary, as the category axis has
 * one on each category boundary.
 */
public class ChartSeriesAxis extends ChartAxis {

	private static final long serialVersionUID = 1L;

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		ChartSeriesContainer series = new ChartSeriesContainer();
		series.setCategoriesData(container.getSerieData());
		return getAxisScaling().getCategoryTick(series);
	}
}
