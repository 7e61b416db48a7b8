/*
 * Holds a 3D bar chart's settings, set through its nested Builder, which records values in its
 * setters and copies them onto the shape that the shared chart builder returns. Unlike the 2D
 * chart, it keeps one axis of each kind plus a series axis for depth. Building also marks the
 * value axis as stacked or not from the grouping, so build changes that axis object as well as the
 * shape.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.properties.ext.BarGrouping;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * A 3D bar or column chart: its direction and grouping, the gaps between categories and between
 * series rows (percent of a bar's width and depth), the shape of its bars ("box", "cone", ...),
 * the view's rotation about x and y in degrees, and its value, category and series axes.
 */
public class BarChartShape3D extends ChartShape {

	/**
	 * Defaults when the builder leaves a setting alone: clustered columns, gaps of 150, box bars,
	 * and a view turned 15 degrees about x and 20 about y.
	 */
	private BarDirection barDirection = BarDirection.Column;
	private BarGrouping barGrouping = BarGrouping.Clustered;
	private int gapWidth = 150;
	private int gapDepth = 150;
	private String shapeType = "box";
	private int rotX = 15;
	private int rotY = 20;
	private ChartValueAxis valueAxis;
	private ChartCategoryAxis categoryAxis;
	private ChartSeriesAxis seriesAxis;

	public BarChartShape3D(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public BarDirection getBarDirection() {
		return barDirection;
	}

	public BarGrouping getBarGrouping() {
		return barGrouping;
	}

	public int getGapWidth() {
		return gapWidth;
	}

	public int getGapDepth() {
		return gapDepth;
	}

	public String getShapeType() {
		return shapeType;
	}

	public int getRotX() {
		return rotX;
	}

	public int getRotY() {
		return rotY;
	}

	public ChartValueAxis getValueAxis() {
		return valueAxis;
	}

	public ChartCategoryAxis getCategoryAxis() {
		return categoryAxis;
	}

	public ChartSeriesAxis getSeriesAxis() {
		return seriesAxis;
	}

	/**
	 * Setters only record values and return the builder. Their order does not matter, because all
	 * of them are applied together in build.
	 */
	public static class Builder extends ChartShape.Builder<BarChartShape3D> {
		private BarDirection barDirection = BarDirection.Column;
		private BarGrouping barGrouping = BarGrouping.Clustered;
		private int gapWidth = 150;
		private int gapDepth = 150;
		private String shapeType = "box";
		private int rotX = 15;
		private int rotY = 20;
		private ChartValueAxis valueAxis;
		private ChartCategoryAxis categoryAxis;
		private ChartSeriesAxis seriesAxis;

		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder setBarDirection(BarDirection barDirection) {
			this.barDirection = barDirection;
			return this;
		}

		public Builder setBarGrouping(BarGrouping barGrouping) {
			this.barGrouping = barGrouping;
			return this;
		}

		public Builder setGapWidth(int gapWidth) {
			this.gapWidth = gapWidth;
			return this;
		}

		public Builder setGapDepth(int gapDepth) {
			this.gapDepth = gapDepth;
			return this;
		}

		public Builder setShapeType(String shapeType) {
			this.shapeType = shapeType;
			return this;
		}

		/**
		 * Both angles are set together, in degrees, x first.
		 */
		public Builder setRotation(int rotX, int rotY) {
			this.rotX = rotX;
			this.rotY = rotY;
			return this;
		}

		public Builder setValueAxis(ChartValueAxis valueAxis) {
			this.valueAxis = valueAxis;
			return this;
		}

		public Builder setCategoryAxis(ChartCategoryAxis categoryAxis) {
			this.categoryAxis = categoryAxis;
			return this;
		}

		public Builder setSeriesAxis(ChartSeriesAxis seriesAxis) {
			this.seriesAxis = seriesAxis;
			return this;
		}

		@Override
		public BarChartShape3D build(PPTContext context) {
			// The shape comes from the shared chart builder; only the fields below are filled
			// here.
			BarChartShape3D shape = super.build(context);
			shape.barDirection = barDirection;
			shape.barGrouping = barGrouping;
			shape.gapWidth = gapWidth;
			shape.gapDepth = gapDepth;
			shape.shapeType = shapeType;
			shape.rotX = rotX;
			shape.rotY = rotY;
			shape.valueAxis = valueAxis;
			// Changes the given axis object itself: it is marked stacked for the stacked and
			// percent-stacked groupings and unstacked for any other. The grouping in force at
			// build time therefore decides. A null value axis is skipped.
			if (valueAxis != null) {
				valueAxis.setStacked(barGrouping == BarGrouping.Stacked || barGrouping == BarGrouping.PercentStacked);
			}
			shape.categoryAxis = categoryAxis;
			shape.seriesAxis = seriesAxis;
			return shape;
		}

		@Override
		protected BarChartShape3D createShape(PPTContext context, Key key, String type) {
			return new BarChartShape3D(context, key, type);
		}
	}
}
