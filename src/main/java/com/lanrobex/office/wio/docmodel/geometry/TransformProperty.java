/*
 * Holds where a shape sits and how it is turned: offset and size, the offset and size of a group's
 * child coordinate space, rotation, two flips, and how text flows around it. Every field may be
 * null when the file does not set it. The Builder writes straight into one instance and build
 * returns it, and equality compares all thirteen fields.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * Where a shape lies and how it is turned: offset and size (and those of a group's child
 * coordinate space), rotation, flips, and how text flows around it.
 */
public class TransformProperty extends Property {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields left unset stay null.
	 */
	public static class Builder {

		/**
		 * Every setter writes into this one object, and build returns it without copying. A setter
		 * called after build changes the TransformProperty already handed out, and a second build
		 * returns the same object.
		 */
		private final TransformProperty prop = new TransformProperty();

		public Builder setOffsetX(WidthProperty value) {
			prop.offsetX = value;
			return this;
		}

		public Builder setOffsetY(WidthProperty value) {
			prop.offsetY = value;
			return this;
		}

		public Builder setWidth(WidthProperty value) {
			prop.width = value;
			return this;
		}

		public Builder setHeight(WidthProperty value) {
			prop.height = value;
			return this;
		}

		public Builder setChildOffsetX(WidthProperty value) {
			prop.childOffsetX = value;
			return this;
		}

		public Builder setChildOffsetY(WidthProperty value) {
			prop.childOffsetY = value;
			return this;
		}

		public Builder setChildWidth(WidthProperty value) {
			prop.childWidth = value;
			return this;
		}

		public Builder setChildHeight(WidthProperty value) {
			prop.childHeight = value;
			return this;
		}

		public Builder setRotation(DegreeProperty value) {
			prop.rotation = value;
			return this;
		}

		public Builder setHorizontalFlip(BooleanProperty value) {
			prop.horizontalFlip = value;
			return this;
		}

		public Builder setVerticalFlip(BooleanProperty value) {
			prop.verticalFlip = value;
			return this;
		}

		public Builder setAroundType(EnumProperty<ShapeAroundType> value) {
			prop.aroundType = value;
			return this;
		}

		public Builder setShapeWrap(WrapProperty value) {
			prop.shapeWrap = value;
			return this;
		}

		/**
		 * The rotation, under the name its VML reader uses.
		 */
		public Builder setRotaion(DegreeProperty value) {
			// Writes the same field as setRotation, so whichever of the two is called last decides
			// the rotation.
			return setRotation(value);
		}

		public TransformProperty build() {
			return prop;
		}
	}

	private WidthProperty offsetX;

	private WidthProperty offsetY;

	private WidthProperty width;

	private WidthProperty height;

	/**
	 * These four describe the child coordinate space of a group and are kept apart from the
	 * shape's own offset and size above.
	 */
	private WidthProperty childOffsetX;

	private WidthProperty childOffsetY;

	private WidthProperty childWidth;

	private WidthProperty childHeight;

	/**
	 * In sixtieth-thousandths of a degree, so a quarter turn is 5400000.
	 */
	private DegreeProperty rotation;

	private BooleanProperty horizontalFlip;

	private BooleanProperty verticalFlip;

	private EnumProperty<ShapeAroundType> aroundType;

	private WrapProperty shapeWrap;

	public WidthProperty getOffsetX() {
		return offsetX;
	}

	public WidthProperty getOffsetY() {
		return offsetY;
	}

	public WidthProperty getWidth() {
		return width;
	}

	public WidthProperty getHeight() {
		return height;
	}

	public WidthProperty getChildOffsetX() {
		return childOffsetX;
	}

	public WidthProperty getChildOffsetY() {
		return childOffsetY;
	}

	public WidthProperty getChildWidth() {
		return childWidth;
	}

	public WidthProperty getChildHeight() {
		return childHeight;
	}

	public DegreeProperty getRotation() {
		return rotation;
	}

	public BooleanProperty getHorizontalFlip() {
		return horizontalFlip;
	}

	public BooleanProperty getVerticalFlip() {
		return verticalFlip;
	}

	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

	public WrapProperty getShapeWrap() {
		return shapeWrap;
	}

	private static boolean same(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof TransformProperty)) {
			return false;
		}
		TransformProperty o = (TransformProperty) property;
		// Each field is compared with the one of the same name; two nulls match, and && stops at
		// the first mismatch.
		return same(offsetX, o.offsetX)
				&& same(offsetY, o.offsetY)
				&& same(width, o.width)
				&& same(height, o.height)
				&& same(childOffsetX, o.childOffsetX)
				&& same(childOffsetY, o.childOffsetY)
				&& same(childWidth, o.childWidth)
				&& same(childHeight, o.childHeight)
				&& same(rotation, o.rotation)
				&& same(horizontalFlip, o.horizontalFlip)
				&& same(verticalFlip, o.verticalFlip)
				&& same(aroundType, o.aroundType)
				&& same(shapeWrap, o.shapeWrap);
	}
}
