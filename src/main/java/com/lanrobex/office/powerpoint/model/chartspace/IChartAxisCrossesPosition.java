package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;

import java.io.Serializable;

/**
 * Where an axis crosses its perpendicular axis, as a value of the series.
 */
public interface IChartAxisCrossesPosition extends Serializable {

	double crossesAt(ChartSeriesContainer container);
}
