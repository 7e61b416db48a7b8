/*
 * Holds a horizontal position as three optional parts: an alignment enum, a WidthProperty offset
 * and a relative-from enum, assembled through the nested Builder. Builder setters store references
 * and return the builder for chaining; build copies them into a new instance, which has no setters
 * of its own. clone takes the same path, feeding clones of the non-null parts to a fresh Builder,
 * so the copy shares no part objects with the original.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.HorizontalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

public class HorizontalPositionProperty extends Property {

	private static final long serialVersionUID = -679925455462068488L;

	/**
	 * Mutable collector for the three parts; any part not set stays null in the built property.
	 */
	public static class Builder {

		private EnumProperty<HorizontalAlignment> align;

		private WidthProperty posOffset;

		private EnumProperty<HorizontalRelativePositioning> relativeFrom;

		/**
		 * Package-private hook through which build gets the empty instance it fills.
		 */
		HorizontalPositionProperty createHorizontalPositionProperty() {
			return new HorizontalPositionProperty();
		}

		public Builder setAlign(EnumProperty<HorizontalAlignment> value) {
			this.align = value;
			return this;
		}

		public Builder setPosOffset(WidthProperty value) {
			this.posOffset = value;
			return this;
		}

		public Builder setRelativeFrom(
				EnumProperty<HorizontalRelativePositioning> value) {
			this.relativeFrom = value;
			return this;
		}

		public HorizontalPositionProperty build() {
			// References are copied, not cloned, so a part handed to a setter stays shared with
			// the caller and with any other property built from this builder.
			HorizontalPositionProperty prop = createHorizontalPositionProperty();
			prop.align = this.align;
			prop.posOffset = this.posOffset;
			prop.relativeFrom = this.relativeFrom;
			return prop;
		}
	}

	private EnumProperty<HorizontalAlignment> align;

	private WidthProperty posOffset;

	private EnumProperty<HorizontalRelativePositioning> relativeFrom;

	public EnumProperty<HorizontalAlignment> getAlign() {
		return align;
	}

	public WidthProperty getPosOffset() {
		return posOffset;
	}

	public EnumProperty<HorizontalRelativePositioning> getRelativeFrom() {
		return relativeFrom;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof HorizontalPositionProperty) {
			HorizontalPositionProperty prop = (HorizontalPositionProperty) property;
			// Each part is compared through its own equals(Property).
			return this.align.equals(prop.align)
					&& this.posOffset.equals(prop.posOffset)
					&& this.relativeFrom.equals(prop.relativeFrom);
		}
		return false;
	}

	@Override
	public HorizontalPositionProperty clone() throws CloneNotSupportedException {
		Builder builder = new HorizontalPositionProperty.Builder();
		if (align != null) {
			builder.setAlign(align.clone());

		}
		if (posOffset != null) {
			builder.setPosOffset(posOffset.clone());
		}
		if (relativeFrom != null) {
			builder.setRelativeFrom(relativeFrom.clone());
		}
		return builder.build();
	}

	@Override
	public String toString() {
		return "HorizontalPositionProperty: [align=" + align + ", posOffset="
				+ posOffset + ", relativeFrom=" + relativeFrom + "]";
	}
}
