/*
 * Adds the first slice angle to the chart shape. The generic Builder stores the angle and writes
 * it into the shape's private field once the base builder has built the shape.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * A pie chart: its series' slices start at the first slice angle (degrees clockwise from 12
 * o'clock).
 */
public abstract class PieChartShape extends ChartShape {

	/**
	 * 0 unless the builder sets an angle.
	 */
	private int firstSliceAngle;

	protected PieChartShape(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public int getFirstSliceAngleValue() {
		return firstSliceAngle;
	}

	public static abstract class Builder<T extends PieChartShape> extends ChartShape.Builder<T> {
		private int firstSliceAngle;

		public Builder(Key key, String type) {
			super(key, type);
		}

		public Builder<T> setFirstSliceAngle(int firstSliceAngle) {
			this.firstSliceAngle = firstSliceAngle;
			return this;
		}

		@Override
		public T build(PPTContext context) {
			// The cast lets the builder set the private field of PieChartShape whatever subclass T
			// is.
			T shape = super.build(context);
			((PieChartShape) shape).firstSliceAngle = firstSliceAngle;
			return shape;
		}
	}
}
