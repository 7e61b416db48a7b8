package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling.ScalingTickMark;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

/**
 * An axis of a chart: its scaling and the ticks it gets for the chart's series, where it crosses
 * the other axis, its tick marks, its line, text and grid lines.
 */
public interface IChartAxis {

	IChartAxisScaling getAxisScaling();

	IChartAxisScaling.IScalingTick getTick(ChartSeriesContainer container);

	/**
	 * Where this axis crosses the other one, in the other axis' values (0 for its default place).
	 */
	double axisCrossesAt(ChartSeriesContainer container);

	ScalingTickMark getMajorTickMarkPosition();

	ScalingTickMark getMinorTickMarkPosition();

	LinePropertiesGetter getAxisLineStyle();

	SpanProperties getAxisTextStyle();

	boolean isDrawMajorGridLines();

	boolean isDrawMinorGridLines();
}
