/*
 * Defines a 3D pie chart shape that adds no state or behavior to PieChartShape, plus a builder
 * whose createShape returns this subtype.
 */
package com.lanrobex.office.powerpoint.view.chartdrawing;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

public class PieChartShape3D extends PieChartShape {

	public PieChartShape3D(PPTContext context, Key key, String type) {
		super(context, key, type);
	}

	public static class Builder extends PieChartShape.Builder<PieChartShape3D> {

		public Builder(Key key, String type) {
			super(key, type);
		}

		@Override
		public PieChartShape3D build(PPTContext context) {
			// Delegates unchanged to the parent builder's build.
			return super.build(context);
		}

		@Override
		protected PieChartShape3D createShape(PPTContext context, Key key, String type) {
			// Passes context, key and type unchanged to the PieChartShape3D constructor.
			return new PieChartShape3D(context,key, type);
		}
	}

}
