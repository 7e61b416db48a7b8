package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;

/**
 * The category axis of a chart: a tick on each category boundary, a tick mark on every
 * tickMarkSkip-th of them.
 */
public class ChartCategoryAxis extends ChartAxis {

	private static final long serialVersionUID = 1L;

	private int tickMarkSkip = 1;

	@Override
	public IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container) {
		return getAxisScaling().getCategoryTick(container);
	}

	public int getTickMarkSkip() {
		return tickMarkSkip;
	}

	public void setTickMarkSkip(int tickMarkSkip) {
		this.tickMarkSkip = tickMarkSkip;
	}
}
