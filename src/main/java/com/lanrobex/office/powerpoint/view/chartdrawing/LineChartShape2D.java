/*
 * Describes a line chart shape and its nested Builder. The builder collects value and category
 * axes and the links to the two axis-group charts, in any order. build then takes the shape made
 * by the base builder and copies the collected axes and links onto it. The shape's getters return
 * its own axis lists, not copies, so anything added to them changes the shape. The single-axis
 * getters report only the first axis added.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.List;

/**
 * A 2D line chart: its value and category axes, and the line charts of its primary
 * (major) and secondary (minor) axis groups; a chart of one group is its own major group.
 */
public class LineChartShape2D extends ChartShape {

	/**
	 * Axes keep the order in which the builder added them; getValueAxis and getCategoryAxis only
	 * look at index 0.
	 */
	private List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
	private List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
	/**
	 * Null when the builder never got a major group; getMajorAxisShape then answers with this
	 * chart.
	 */
	private LineChartShape2D majorAxisShape;
	private LineChartShape2D minorAxisShape;

	public LineChartShape2D(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public List<ChartValueAxis> getValueAxises() {
		return valueAxises;
	}

	public List<ChartCategoryAxis> getCategoryAxises() {
		return categoryAxises;
	}

	public ChartValueAxis getValueAxis() {
		// An empty list yields null rather than an IndexOutOfBoundsException, so callers must
		// check for null.
		return valueAxises.isEmpty() ? null : valueAxises.get(0);
	}

	public ChartCategoryAxis getCategoryAxis() {
		return categoryAxises.isEmpty() ? null : categoryAxises.get(0);
	}

	public LineChartShape2D getMajorAxisShape() {
		// A chart with one group never has setMajorAxisShape called, so it reports itself; this
		// getter therefore never returns null.
		return majorAxisShape != null ? majorAxisShape : this;
	}

	public LineChartShape2D getMinorAxisShape() {
		// No fallback here: a chart without a secondary group returns null.
		return minorAxisShape;
	}

	public static class Builder extends ChartShape.Builder<LineChartShape2D> {
		private final List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
		private final List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
		private LineChartShape2D majorAxisShape;
		private LineChartShape2D minorAxisShape;

		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder addValueAxis(ChartValueAxis axis) {
			valueAxises.add(axis);
			return this;
		}

		public Builder addCategoryAxis(ChartCategoryAxis axis) {
			categoryAxises.add(axis);
			return this;
		}

		public Builder setMajorAxisShape(LineChartShape2D majorAxisShape) {
			this.majorAxisShape = majorAxisShape;
			return this;
		}

		public Builder setMinorAxisShape(LineChartShape2D minorAxisShape) {
			this.minorAxisShape = minorAxisShape;
			return this;
		}

		@Override
		public LineChartShape2D build(PPTContext context) {
			LineChartShape2D shape = super.build(context);
			// addAll copies the builder's axes into the shape's own lists, so axes added to the
			// builder after build do not reach this shape.
			shape.valueAxises.addAll(valueAxises);
			shape.categoryAxises.addAll(categoryAxises);
			shape.majorAxisShape = majorAxisShape;
			shape.minorAxisShape = minorAxisShape;
			return shape;
		}

		@Override
		protected LineChartShape2D createShape(PPTContext context, Key key, String type) {
			// Gives the base builder the concrete line-chart type, so build can set the fields
			// declared here.
			return new LineChartShape2D(context, key, type);
		}
	}
}
