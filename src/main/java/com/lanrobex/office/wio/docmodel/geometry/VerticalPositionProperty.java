package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.VerticalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.VerticalRelativePositioning;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

import java.util.Objects;

/**
 * Vertical placement of an object: alignment, offset and the reference it is measured from; any
 * part may be null.
 */
public class VerticalPositionProperty extends Property {

	private static final long serialVersionUID = 1L;

	/**
	 * Fields left unset stay null in the built property.
	 */
	public static class Builder {

		private EnumProperty<VerticalAlignment> align;

		private WidthProperty posOffset;

		private EnumProperty<VerticalRelativePositioning> relativeFrom;

		/**
		 * Package-private factory used by build, so the outer class has no public constructor in
		 * view.
		 */
		VerticalPositionProperty createVerticalPositionProperty() {
			return new VerticalPositionProperty();
		}

		public Builder setAlign(EnumProperty<VerticalAlignment> value) {
			this.align = value;
			return this;
		}

		public Builder setPosOffset(WidthProperty value) {
			this.posOffset = value;
			return this;
		}

		public Builder setRelativeFrom(
				EnumProperty<VerticalRelativePositioning> value) {
			this.relativeFrom = value;
			return this;
		}

		/**
		 * Shares the given parts rather than copying them, so later changes to them show in the
		 * built property.
		 */
		public VerticalPositionProperty build() {
			VerticalPositionProperty prop = createVerticalPositionProperty();
			prop.align = this.align;
			prop.posOffset = this.posOffset;
			prop.relativeFrom = this.relativeFrom;
			return prop;
		}
	}

	private EnumProperty<VerticalAlignment> align;

	private WidthProperty posOffset;

	private EnumProperty<VerticalRelativePositioning> relativeFrom;

	public EnumProperty<VerticalAlignment> getAlign() {
		return align;
	}

	public WidthProperty getPosOffset() {
		return posOffset;
	}

	public EnumProperty<VerticalRelativePositioning> getRelativeFrom() {
		return relativeFrom;
	}

	@Override
	public boolean equals(Property property) {
		if (property instanceof VerticalPositionProperty) {
			VerticalPositionProperty prop = (VerticalPositionProperty) property;
			// A null part of this property matches only a null part on the other side; a
			// non-null part is compared with its own equals.
			return Objects.equals(this.align, prop.align)
					&& Objects.equals(this.posOffset, prop.posOffset)
					&& Objects.equals(this.relativeFrom, prop.relativeFrom);
		}
		return false;
	}

	/**
	 * Deep copy: each non-null part is cloned, null parts stay null.
	 */
	@Override
	public VerticalPositionProperty clone() throws CloneNotSupportedException {
		Builder builder = new VerticalPositionProperty.Builder();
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
		return "VerticalPositionProperty: [align=" + align + ", posOffset="
				+ posOffset + ", relativeFrom=" + relativeFrom + "]";
	}
}
