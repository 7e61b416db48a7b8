/*
 * Resolves where an axis crosses: at zero, or at the largest or smallest series value of the given
 * container.
 */
package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;

public class ChartAxisCrossesPosition implements IChartAxisCrossesPosition {

	private Crosses crosses;
	
	public ChartAxisCrossesPosition(final Crosses crosses) {
		this.crosses = crosses;
	}
	
	/**
	 * The container is read only for Maximum and Minimum, so AxisCrossesAtZero does not touch it.
	 */
	@Override
	public double crossesAt(final ChartSeriesContainer container) {
		switch (crosses) {
		case AxisCrossesAtZero:
			return 0;
		case Maximum:
			return container.getMaxSeriesValue();
		case Minimum:
			return container.getMinSeriesValue();
		}
		// Reached only when crosses matches no case; a null crosses throws NullPointerException at
		// the switch first.
		throw new RuntimeException("Unreachable state");
	}
	
	public static enum Crosses {
		AxisCrossesAtZero,
		Maximum,
		Minimum
	}

}
