package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.geometry.Geometry;

/**
 * The outline of a shape as a property: a preset or a custom geometry.
 */
public abstract class GeometryProperty extends Property {
	private static final long serialVersionUID = 1L;

	public abstract Geometry getGeometry();

	@Override
	public GeometryProperty clone() throws CloneNotSupportedException {
		return (GeometryProperty) super.clone();
	}
}
