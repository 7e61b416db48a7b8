/*
 * The concrete 2D pie shape. Its Builder only supplies createShape, so the first slice angle is
 * handled by the generic pie builder.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * 2D pie shape model; all behaviour comes from PieChartShape.
 */
public class PieChartShape2D extends PieChartShape {

	public PieChartShape2D(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public static class Builder extends PieChartShape.Builder<PieChartShape2D> {

		public Builder(Key key, String type) {
			super(key, type);
		}

		/**
		 * Gives the base builder the 2D type to fill in.
		 */
		@Override
		protected PieChartShape2D createShape(PPTContext context, Key key, String type) {
			return new PieChartShape2D(context, key, type);
		}
	}
}
