/*
 * Groups layout settings: a ShapeAroundType and a TextWrappingSide enum, four wrap distances as
 * WidthProperty values, and the horizontal and vertical position properties. As with
 * HorizontalPositionProperty, the nested Builder collects references through chained setters and
 * build copies them into a new object; the class itself exposes only getters. clone rebuilds
 * through a fresh Builder from clones of the non-null parts, and equals compares all eight parts.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.ShapeAroundType;
import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class LayoutProperty extends Property {

	private static final long serialVersionUID = -8143806386360231512L;

	/**
	 * Every field starts null and a part left unset stays null in the result; build does not reset
	 * the builder, so calling it again yields another LayoutProperty holding the same part
	 * objects.
	 */
	public static class Builder {

		private EnumProperty<ShapeAroundType> aroundType;

		private EnumProperty<TextWrappingSide> textWrappingSide;

		private WidthProperty wrapDistanceTop;

		private WidthProperty wrapDistanceBottom;

		private WidthProperty wrapDistanceLeft;

		private WidthProperty wrapDistanceRight;

		private HorizontalPositionProperty positionH;

		private VerticalPositionProperty positionV;

		/**
		 * Package-private factory through which build obtains the empty instance.
		 */
		LayoutProperty createLayoutProperty() {
			return new LayoutProperty();
		}

		public Builder setAroundType(EnumProperty<ShapeAroundType> value) {
			this.aroundType = value;
			return this;
		}

		public Builder setTextWrappingSide(EnumProperty<TextWrappingSide> value) {
			this.textWrappingSide = value;
			return this;
		}

		public Builder setWrapDistanceTop(WidthProperty value) {
			this.wrapDistanceTop = value;
			return this;
		}

		public Builder setWrapDistanceBottom(WidthProperty value) {
			this.wrapDistanceBottom = value;
			return this;
		}

		public Builder setWrapDistanceLeft(WidthProperty value) {
			this.wrapDistanceLeft = value;
			return this;
		}

		public Builder setWrapDistanceRight(WidthProperty value) {
			this.wrapDistanceRight = value;
			return this;
		}

		public Builder setPositionH(HorizontalPositionProperty value) {
			this.positionH = value;
			return this;
		}

		public Builder setPositionV(VerticalPositionProperty value) {
			this.positionV = value;
			return this;
		}

		public LayoutProperty build() {
			// All eight parts are assigned as references, so the built object shares its part
			// objects with this builder and with whoever passed them in.
			LayoutProperty prop = createLayoutProperty();
			prop.aroundType = this.aroundType;
			prop.textWrappingSide = this.textWrappingSide;
			prop.wrapDistanceTop = this.wrapDistanceTop;
			prop.wrapDistanceBottom = this.wrapDistanceBottom;
			prop.wrapDistanceLeft = this.wrapDistanceLeft;
			prop.wrapDistanceRight = this.wrapDistanceRight;
			prop.positionH = this.positionH;
			prop.positionV = this.positionV;
			return prop;
		}
	}

	/**
	 * Only Builder.build assigns these fields; the class has no setters.
	 */
	private EnumProperty<ShapeAroundType> aroundType;

	private EnumProperty<TextWrappingSide> textWrappingSide;

	private WidthProperty wrapDistanceTop;

	private WidthProperty wrapDistanceBottom;

	private WidthProperty wrapDistanceLeft;

	private WidthProperty wrapDistanceRight;

	private HorizontalPositionProperty positionH;

	private VerticalPositionProperty positionV;

	public EnumProperty<ShapeAroundType> getAroundType() {
		return aroundType;
	}

	public EnumProperty<TextWrappingSide> getTextWrappingSide() {
		return textWrappingSide;
	}

	public WidthProperty getWrapDistanceTop() {
		return wrapDistanceTop;
	}

	public WidthProperty getWrapDistanceBottom() {
		return wrapDistanceBottom;
	}

	public WidthProperty getWrapDistanceLeft() {
		return wrapDistanceLeft;
	}

	public WidthProperty getWrapDistanceRight() {
		return wrapDistanceRight;
	}

	public HorizontalPositionProperty getPositionH() {
		return positionH;
	}

	public VerticalPositionProperty getPositionV() {
		return positionV;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof LayoutProperty) {
			LayoutProperty prop = (LayoutProperty) property;
			// Compares in declaration order and stops at the first difference; each part uses its
			// own equals(Property), so positionH in turn compares its align, offset and
			// relative-from.
			return this.aroundType.equals(prop.aroundType)
					&& this.textWrappingSide.equals(prop.textWrappingSide)
					&& this.wrapDistanceTop.equals(prop.wrapDistanceTop)
					&& this.wrapDistanceBottom.equals(prop.wrapDistanceBottom)
					&& this.wrapDistanceLeft.equals(prop.wrapDistanceLeft)
					&& this.wrapDistanceRight.equals(prop.wrapDistanceRight)
					&& this.positionH.equals(prop.positionH)
					&& this.positionV.equals(prop.positionV);
		}
		return false;
	}

	@Override
	public LayoutProperty clone() throws CloneNotSupportedException {
		// Builder fields default to null, so skipping a null part here leaves the copy's part null
		// as well, matching the original.
		Builder builder = new LayoutProperty.Builder();
		if (aroundType != null) {
			builder.setAroundType(aroundType.clone());
		}
		if (textWrappingSide != null) {
			builder.setTextWrappingSide(textWrappingSide.clone());
		}
		if (wrapDistanceTop != null) {
			builder.setWrapDistanceTop(wrapDistanceTop.clone());
		}
		if (wrapDistanceBottom != null) {
			builder.setWrapDistanceBottom(wrapDistanceBottom.clone());
		}
		if (wrapDistanceLeft != null) {
			builder.setWrapDistanceLeft(wrapDistanceLeft.clone());
		}
		if (wrapDistanceRight != null) {
			builder.setWrapDistanceRight(wrapDistanceRight.clone());
		}
		if (positionH != null) {
			// positionH.clone rebuilds its own three parts through its Builder in the same way, so
			// the copy does not share that nested object with this one.
			builder.setPositionH(positionH.clone());
		}
		if (positionV != null) {
			builder.setPositionV(positionV.clone());
		}
		return builder.build();
	}

	@Override
	public String toString() {
		// Each part prints through its own toString; a null part appears as the text null through
		// string concatenation.
		return "LayoutProperty: [aroundType=" + aroundType
				+ ", textWrappingSide=" + textWrappingSide
				+ ", wrapDistanceTop=" + wrapDistanceTop
				+ ", wrapDistanceBottom=" + wrapDistanceBottom
				+ ", wrapDistanceLeft=" + wrapDistanceLeft
				+ ", wrapDistanceRight=" + wrapDistanceRight + ", positionH="
				+ positionH + ", positionV=" + positionV + "]";
	}

}
