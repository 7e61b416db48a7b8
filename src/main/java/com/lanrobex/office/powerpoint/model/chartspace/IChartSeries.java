package com.lanrobex.office.powerpoint.model.chartspace;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;

/**
 * One series of a chart: its order among the series and its values by category index.
 */
public interface IChartSeries {

	int getIndex();

	IDataSet<Double> getValues();

	/**
	 * The largest value of the series (0 for a series without values).
	 */
	double getMaxValue();

	/**
	 * The smallest value of the series (0 for a series without values).
	 */
	double getMinValue();
}
