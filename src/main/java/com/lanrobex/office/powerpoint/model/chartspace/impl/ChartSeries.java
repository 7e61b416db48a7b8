package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.getter.LinePropertiesGetter;

/**
 * One series of a chart: its index, its name, its values by category and its own fill and line
 * (null to take the chart style's).
 */
public class ChartSeries implements IChartSeries {

	private final int index;
	private final IDataSet<Double> values;
	private FillProperty seriesFill;
	private LinePropertiesGetter seriesLineStyle;
	private String name;

	public ChartSeries(int index, IDataSet<Double> values) {
		this.index = index;
		this.values = values;
	}

	@Override
	public int getIndex() {
		return index;
	}

	@Override
	public IDataSet<Double> getValues() {
		return values;
	}

	@Override
	public double getMaxValue() {
		double max = Double.NEGATIVE_INFINITY;
		for (int key : values.getIndexes()) {
			max = Math.max(max, values.get(key));
		}
		return max;
	}

	@Override
	public double getMinValue() {
		double min = Double.POSITIVE_INFINITY;
		for (int key : values.getIndexes()) {
			min = Math.min(min, values.get(key));
		}
		return min;
	}

	public FillProperty getSeriesFill() {
		return seriesFill;
	}

	public void setSeriesFill(FillProperty seriesFill) {
		this.seriesFill = seriesFill;
	}

	/** The series' own line, or null to take the chart style's. */
	public LinePropertiesGetter getSeriesLineStyle() {
		return seriesLineStyle;
	}

	public void setSeriesLineStyle(LinePropertiesGetter seriesLineStyle) {
		this.seriesLineStyle = seriesLineStyle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
