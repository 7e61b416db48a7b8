package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import java.util.Iterator;

/**
 * The scale of a value axis: its orientation and the tick marks it gets for a chart's series,
 * computed or with given major and minor units.
 */
public interface IChartAxisScaling {

	/** Whether an axis runs from its minimum to its maximum, or reversed. */
	enum ScalingOrientation {
		MinMax, MaxMin
	}

	/** Where an axis draws its tick marks: across it, inside or outside the plot area, or none. */
	enum ScalingTickMark {
		Cross, In, Out, None
	}

	/** The range and the major and minor tick values of an axis. */
	interface IScalingTick {

		double getMinTick();

		double getMaxTick();

		Iterator<Double> getMajorTickStep();

		Iterator<Double> getMinorTickStep();
	}

	ScalingOrientation getOrientation();

	IScalingTick getTick(ChartSeriesContainer container);

	IScalingTick getFixedMajorTick(ChartSeriesContainer container, double majorUnit);

	IScalingTick getFixedMinorTick(ChartSeriesContainer container, double minorUnit);

	IScalingTick getFixedMajorMinorTick(ChartSeriesContainer container, double majorUnit,
			double minorUnit);
}
