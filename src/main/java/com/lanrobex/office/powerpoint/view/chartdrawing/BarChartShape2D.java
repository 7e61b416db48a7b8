/*
 * Holds a 2D bar chart's settings and fills them in through its nested Builder. The builder's
 * setters only record values, and build takes the shape from the shared chart builder and then
 * copies each value onto it. Axes are kept as lists, with the first of each treated as the chart's
 * axis. The major and minor group links let one chart reach the other group's chart.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.properties.ext.BarDirection;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * A 2D bar or column chart: its direction, the gap between categories and the overlap of bars
 * (percent of a bar's width), its value and category axes, and the bar charts of its primary
 * (major) and secondary (minor) axis groups; a chart of one group is its own major group.
 */
public class BarChartShape2D extends ChartShape {

	/**
	 * Defaults used when the builder leaves a setting alone: columns, a gap of 150 and no overlap.
	 */
	private BarDirection barDirection = BarDirection.Column;
	private int gapWidth = 150;
	private int overLap;
	private List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
	private List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
	private BarChartShape2D majorAxisShape;
	private BarChartShape2D minorAxisShape;

	public BarChartShape2D(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public BarDirection getBarDirection() {
		return barDirection;
	}

	public int getGapWidth() {
		return gapWidth;
	}

	public int getOverLap() {
		return overLap;
	}

	public List<ChartValueAxis> getValueAxises() {
		return valueAxises;
	}

	public List<ChartCategoryAxis> getCategoryAxises() {
		return categoryAxises;
	}

	public ChartValueAxis getValueAxis() {
		// First value axis, or null when none was added.
		return valueAxises.isEmpty() ? null : valueAxises.get(0);
	}

	public ChartCategoryAxis getCategoryAxis() {
		return categoryAxises.isEmpty() ? null : categoryAxises.get(0);
	}

	public BarChartShape2D getMajorAxisShape() {
		// Falls back to this chart, so callers always get a major group even when none was linked.
		return majorAxisShape != null ? majorAxisShape : this;
	}

	public BarChartShape2D getMinorAxisShape() {
		// Null when no secondary group was set.
		return minorAxisShape;
	}

	/**
	 * Setters can be called in any order and return the builder for chaining. Nothing reaches a
	 * shape until build.
	 */
	public static class Builder extends ChartShape.Builder<BarChartShape2D> {
		private BarDirection barDirection = BarDirection.Column;
		private int gapWidth = 150;
		private int overLap;
		private final List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
		private final List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
		private BarChartShape2D majorAxisShape;
		private BarChartShape2D minorAxisShape;

		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder setBarDirection(BarDirection barDirection) {
			this.barDirection = barDirection;
			return this;
		}

		public Builder setGapWidth(int gapWidth) {
			this.gapWidth = gapWidth;
			return this;
		}

		public Builder setOverLap(int overLap) {
			this.overLap = overLap;
			return this;
		}

		public Builder addValueAxis(ChartValueAxis axis) {
			valueAxises.add(axis);
			return this;
		}

		public Builder addCategoryAxis(ChartCategoryAxis axis) {
			categoryAxises.add(axis);
			return this;
		}

		public Builder setMajorAxisShape(BarChartShape2D majorAxisShape) {
			this.majorAxisShape = majorAxisShape;
			return this;
		}

		public Builder setMinorAxisShape(BarChartShape2D minorAxisShape) {
			this.minorAxisShape = minorAxisShape;
			return this;
		}

		@Override
		public BarChartShape2D build(PPTContext context) {
			BarChartShape2D shape = super.build(context);
			shape.barDirection = barDirection;
			shape.gapWidth = gapWidth;
			shape.overLap = overLap;
			// The axes are copied into the shape's own lists, so adding to the builder later does
			// not change a built shape. The axis objects themselves are shared.
			shape.valueAxises.addAll(valueAxises);
			shape.categoryAxises.addAll(categoryAxises);
			// Links are stored as given; a null major link later reads as this chart through
			// getMajorAxisShape.
			shape.majorAxisShape = majorAxisShape;
			shape.minorAxisShape = minorAxisShape;
			return shape;
		}

		@Override
		protected BarChartShape2D createShape(PPTContext context, Key key, String type) {
			return new BarChartShape2D(context, key, type);
		}
	}
}
