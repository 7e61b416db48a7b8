package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

import java.util.ArrayList;
import java.util.List;

/**
 * The series (depth) axis of a 3D chart: a tick on each series boundary, as the category axis has
 * one on each category boundary.
 */
public class ChartSeriesAxis extends ChartAxis {

	private static final long serialVersionUID = 1L;

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		List<Double> major = new ArrayList<Double>();
		List<Double> minor = new ArrayList<Double>();
		int count = container.getChartSeries().size();
		for (int i = 0; i <= count; i++) {
			major.add((double) i);
			if (i != count) {
				minor.add(0.5 + i);
			}
		}
		return new ChartAxisScaling.ScalingTick(count, 0, major, minor, null);
	}
}
