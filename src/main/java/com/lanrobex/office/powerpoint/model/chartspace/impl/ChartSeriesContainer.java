package com.lanrobex.office.powerpoint.model.chartspace.impl;

import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The series of a chart with its category names; values are read by series and category.
 */
public class ChartSeriesContainer implements Serializable {

	private static final long serialVersionUID = 1L;

	private final List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
	private String[] categoriesData;

	public void addSeries(IChartSeries series) {
		chartSeries.add(series);
	}

	public List<IChartSeries> getChartSeries() {
		return chartSeries;
	}

	public String[] getCategoriesData() {
		return categoriesData;
	}

	public void setCategoriesData(String[] categoriesData) {
		this.categoriesData = categoriesData;
	}

	/**
	 * The names of the series, in their order (null for a series without one).
	 */
	public String[] getSerieData() {
		String[] names = new String[chartSeries.size()];
		for (int i = 0; i < names.length; i++) {
			IChartSeries s = chartSeries.get(i);
			names[i] = s instanceof ChartSeries ? ((ChartSeries) s).getName() : null;
		}
		return names;
	}

	/**
	 * The highest series index (the count of series less one, or -1 without series).
	 */
	public int getMaxSeriesIndex() {
		int max = -1;
		for (IChartSeries s : chartSeries) {
			max = Math.max(max, s.getIndex());
		}
		return max;
	}

	/**
	 * The values as [series][category]; a category without a value reads 0.
	 */
	public double[][] getSeriesData() {
		int categories = categoriesData != null ? categoriesData.length : 0;
		for (IChartSeries s : chartSeries) {
			int[] indexes = s.getValues() != null ? s.getValues().getIndexes() : new int[0];
			if (indexes.length > 0) {
				categories = Math.max(categories, indexes[indexes.length - 1] + 1);
			}
		}
		double[][] data = new double[chartSeries.size()][categories];
		for (int i = 0; i < chartSeries.size(); i++) {
			IChartSeries s = chartSeries.get(i);
			if (s.getValues() == null) {
				continue;
			}
			for (int index : s.getValues().getIndexes()) {
				Double v = s.getValues().get(index);
				data[i][index] = v != null ? v : 0;
			}
		}
		return data;
	}

	public double getMaxSeriesValue() {
		double max = 0;
		boolean any = false;
		for (IChartSeries s : chartSeries) {
			max = any ? Math.max(max, s.getMaxValue()) : s.getMaxValue();
			any = true;
		}
		return max;
	}

	public double getMinSeriesValue() {
		double min = 0;
		boolean any = false;
		for (IChartSeries s : chartSeries) {
			min = any ? Math.min(min, s.getMinValue()) : s.getMinValue();
			any = true;
		}
		return min;
	}
}
