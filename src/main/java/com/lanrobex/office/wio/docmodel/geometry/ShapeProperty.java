/*
 * Holds the id, name and type number that identify a shape; any of the three may be null. The
 * Builder gathers them in its own fields and copies them into a new ShapeProperty at build, and
 * equality compares all three with null matching only null.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;

/**
 * The basic identity of a shape: its id, name and shape type (the .doc/VML shape type number).
 */
public class ShapeProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static class Builder {

		private StringProperty shapeId;

		private StringProperty shapeName;

		private IntProperty shapeType;

		public Builder setShapeId(StringProperty value) {
			shapeId = value;
			return this;
		}

		public Builder setShapeName(StringProperty value) {
			shapeName = value;
			return this;
		}

		public Builder setShapeType(IntProperty value) {
			shapeType = value;
			return this;
		}

		public ShapeProperty build() {
			// Makes a new instance on every call, so one builder can produce several ShapeProperty
			// objects, and later setter calls do not change those already built.
			ShapeProperty prop = new ShapeProperty();
			prop.shapeId = shapeId;
			prop.shapeName = shapeName;
			prop.shapeType = shapeType;
			return prop;
		}
	}

	private StringProperty shapeId;

	private StringProperty shapeName;

	private IntProperty shapeType;

	public StringProperty getShapeId() {
		return shapeId;
	}

	public StringProperty getShapeName() {
		return shapeName;
	}

	public IntProperty getShapeType() {
		return shapeType;
	}

	/**
	 * Two nulls are equal; a set value goes through its own equals(Property) with the other side.
	 */
	private static boolean same(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof ShapeProperty && same(shapeId, ((ShapeProperty) property).shapeId)
				&& same(shapeName, ((ShapeProperty) property).shapeName)
				&& same(shapeType, ((ShapeProperty) property).shapeType);
	}
}
