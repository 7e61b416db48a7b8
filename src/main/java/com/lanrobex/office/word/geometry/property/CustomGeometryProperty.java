package com.lanrobex.office.word.geometry.property;

import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.word.geometry.Geometry;

/**
 * A shape outline given by its own paths (a VML path or an OfficeArt freeform), not by a preset
 * name.
 */
public class CustomGeometryProperty extends GeometryProperty {
	private static final long serialVersionUID = 1L;

	private final Geometry geometry;

	public CustomGeometryProperty(Geometry geometry) {
		this.geometry = geometry;
	}

	@Override
	public Geometry getGeometry() {
		return geometry;
	}

	@Override
	public boolean equals(Property obj) {
		return obj instanceof CustomGeometryProperty && ((CustomGeometryProperty) obj).geometry == geometry;
	}
}
