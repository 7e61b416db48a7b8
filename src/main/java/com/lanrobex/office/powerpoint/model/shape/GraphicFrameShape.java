package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * A frame that holds a graphic object (a table or a chart) in place of a geometry.
 */
public abstract class GraphicFrameShape extends Shape {

	protected GraphicFrameShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public static abstract class Builder<T extends GraphicFrameShape> extends Shape.Builder<T> {

		public Builder(Key id, String name) {
			super(id, name);
		}
	}
}
