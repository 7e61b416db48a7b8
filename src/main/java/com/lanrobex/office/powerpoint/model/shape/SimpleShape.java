package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.util.Key;

/**
 * A shape drawn from a geometry (a preset or custom outline), as opposed to a graphic frame that
 * holds a table or chart.
 */
public abstract class SimpleShape extends Shape {

	protected SimpleShape(PPTContext context, Key id, String name) {
		super(context, id, name);
	}

	public static abstract class Builder<T extends SimpleShape> extends Shape.Builder<T> {

		public Builder(Key id, String name) {
			super(id, name);
		}
	}
}
