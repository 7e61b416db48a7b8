/*
 * Models how a floating shape is placed and how text flows around it. The abstract base keeps a
 * horizontal and a vertical position, and six nested subclasses name the wrap kinds, three of them
 * adding the sides text wraps on. Equality is built in layers: each subclass's equals checks that
 * the other is its own class, then calls the base equals for the two positions, then compares its
 * own side setting. Every comparison goes through the null-aware same helper.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.TextWrappingSide;
import com.lanrobex.office.wio.docmodel.properties.Property;

/**
 * How a floating shape sits in the text: where it is placed and how text flows around it.
 */
public abstract class WrapProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final HorizontalPositionProperty positionH;

	private final VerticalPositionProperty positionV;

	/**
	 * Both positions may be null and are kept by reference, not copied, so later changes to them
	 * show through this property.
	 */
	protected WrapProperty(HorizontalPositionProperty positionH, VerticalPositionProperty positionV) {
		this.positionH = positionH;
		this.positionV = positionV;
	}

	public HorizontalPositionProperty getPositionH() {
		return positionH;
	}

	public VerticalPositionProperty getPositionV() {
		return positionV;
	}

	/**
	 * Null-aware comparison: a null a matches only a null b, otherwise a's own equals decides. For
	 * example, same(null, null) is true and same(null, x) is false for any non-null x.
	 */
	static boolean same(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Property property) {
		// Checks only the type family and the two positions, so on its own it would call a
		// WrapTopAndBottom equal to a WrapFloatOverText with the same positions; every subclass
		// here adds its own type check before calling it.
		return property instanceof WrapProperty && same(positionH, ((WrapProperty) property).positionH)
				&& same(positionV, ((WrapProperty) property).positionV);
	}

	/**
	 * Text wraps around the shape's bounding box.
	 */
	public static class WrapSquare extends WrapProperty {

		private static final long serialVersionUID = 1L;

		/**
		 * Which sides text flows on; may be null, and two nulls count as equal through same.
		 */
		private final EnumProperty<TextWrappingSide> wrapText;

		public WrapSquare(HorizontalPositionProperty positionH, VerticalPositionProperty positionV,
				EnumProperty<TextWrappingSide> wrapText) {
			super(positionH, positionV);
			this.wrapText = wrapText;
		}

		public EnumProperty<TextWrappingSide> getWrapText() {
			return wrapText;
		}

		@Override
		public boolean equals(Property property) {
			// The own-type check comes first, so the cast in the last term cannot fail and a
			// WrapTight with the same values is never equal to a WrapSquare.
			return property instanceof WrapSquare && super.equals(property)
					&& same(wrapText, ((WrapSquare) property).wrapText);
		}
	}

	/**
	 * Text wraps tightly around the shape's outline.
	 */
	public static class WrapTight extends WrapProperty {

		private static final long serialVersionUID = 1L;

		private final EnumProperty<TextWrappingSide> wrapText;

		public WrapTight(HorizontalPositionProperty positionH, VerticalPositionProperty positionV,
				EnumProperty<TextWrappingSide> wrapText) {
			super(positionH, positionV);
			this.wrapText = wrapText;
		}

		public EnumProperty<TextWrappingSide> getWrapText() {
			return wrapText;
		}

		@Override
		public boolean equals(Property property) {
			return property instanceof WrapTight && super.equals(property)
					&& same(wrapText, ((WrapTight) property).wrapText);
		}
	}

	/**
	 * Text wraps through the open parts of the shape's outline.
	 */
	public static class WrapThrough extends WrapProperty {

		private static final long serialVersionUID = 1L;

		private final EnumProperty<TextWrappingSide> wrapText;

		public WrapThrough(HorizontalPositionProperty positionH, VerticalPositionProperty positionV,
				EnumProperty<TextWrappingSide> wrapText) {
			super(positionH, positionV);
			this.wrapText = wrapText;
		}

		public EnumProperty<TextWrappingSide> getWrapText() {
			return wrapText;
		}

		@Override
		public boolean equals(Property property) {
			return property instanceof WrapThrough && super.equals(property)
					&& same(wrapText, ((WrapThrough) property).wrapText);
		}
	}

	/**
	 * Text stays above and below the shape.
	 */
	public static class WrapTopAndBottom extends WrapProperty {

		private static final long serialVersionUID = 1L;

		public WrapTopAndBottom(HorizontalPositionProperty positionH, VerticalPositionProperty positionV) {
			super(positionH, positionV);
		}

		@Override
		public boolean equals(Property property) {
			// With no side setting, equality reduces to being this same kind with equal positions.
			return property instanceof WrapTopAndBottom && super.equals(property);
		}
	}

	/**
	 * The shape lies behind the text.
	 */
	public static class WrapLineInTextBelow extends WrapProperty {

		private static final long serialVersionUID = 1L;

		public WrapLineInTextBelow(HorizontalPositionProperty positionH, VerticalPositionProperty positionV) {
			super(positionH, positionV);
		}

		@Override
		public boolean equals(Property property) {
			return property instanceof WrapLineInTextBelow && super.equals(property);
		}
	}

	/**
	 * The shape lies in front of the text.
	 */
	public static class WrapFloatOverText extends WrapProperty {

		private static final long serialVersionUID = 1L;

		public WrapFloatOverText(HorizontalPositionProperty positionH, VerticalPositionProperty positionV) {
			super(positionH, positionV);
		}

		@Override
		public boolean equals(Property property) {
			return property instanceof WrapFloatOverText && super.equals(property);
		}
	}
}
