package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.SparseDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeries;

import java.util.ArrayList;
import java.util.List;

/**
 * The series of a pie chart: its values by category, the category names, how far all its slices
 * are moved out (percent of the radius) and the points formatted on their own.
 */
public class PieChartSeries extends ChartSeries {

	private final int explosion;
	private final String[] categoryData;
	private final List<DataPoint> dataPoints;

	private PieChartSeries(int index, IDataSet<Double> values, int explosion, String[] categoryData,
			List<DataPoint> dataPoints) {
		super(index, values);
		this.explosion = explosion;
		this.categoryData = categoryData;
		this.dataPoints = dataPoints;
	}

	public int getExplosion() {
		return explosion;
	}

	public String[] getCategoryData() {
		return categoryData;
	}

	/**
	 * The values by category; a category without a value reads 0.
	 */
	public double[] getData() {
		double[] data = new double[categoryData.length];
		for (int index : getValues().getIndexes()) {
			if (index < data.length) {
				data[index] = getValues().get(index);
			}
		}
		return data;
	}

	public List<DataPoint> getDataPoints() {
		return dataPoints;
	}

	/**
	 * The point of the given index, or null when it has no format of its own.
	 */
	public DataPoint getDataPointById(int id) {
		for (DataPoint dataPoint : dataPoints) {
			if (dataPoint.getId() == id) {
				return dataPoint;
			}
		}
		return null;
	}

	public static class Builder {
		private final int index;
		private final int explosion;
		private IDataSet<Double> values = new SparseDataSet<Double>();
		private String[] categoryData = new String[0];
		private final List<DataPoint> dataPoints = new ArrayList<DataPoint>();

		public Builder(int index, int explosion) {
			this.index = index;
			this.explosion = explosion;
		}

		public Builder setValues(IDataSet<Double> values) {
			this.values = values;
			return this;
		}

		public Builder setCategoryData(String[] categoryData) {
			this.categoryData = categoryData;
			return this;
		}

		public Builder addDataPoint(DataPoint dataPoint) {
			dataPoints.add(dataPoint);
			return this;
		}

		public PieChartSeries build() {
			return new PieChartSeries(index, values, explosion, categoryData, dataPoints);
		}
	}
}
