/*
 * Models the ways an area can be painted as a family of fill values that compare by content rather
 * than by identity. Each subclass overrides equals(Property) and checks its fields through same,
 * so null fields and nested properties are compared the same way everywhere. The two gradient
 * kinds also share the stop and tile comparison in sameGradient. Gradients are the only fills here
 * with setters: their stops, tile rectangle, tile mode and focus rectangle are filled in after
 * construction.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How the inside of a shape, a background or a text run is painted: nothing, one color, a
 * gradient, a preset pattern or a picture. Colors stay unresolved until drawn against a color
 * scheme; percentages are in 1000ths of a percent (100000 is the whole).
 */
public abstract class FillProperty implements Property {

	private static final long serialVersionUID = 1L;

	/**
	 * True for a text run fill that takes the fill of the text around it; such a fill is resolved
	 * before drawing.
	 */
	public boolean isFollowText() {
		// This is the base answer, and no fill in this file overrides it, so each of them answers
		// false.
		return false;
	}

	/**
	 * Both null count as equal, and one null as unequal. When a is a Property, the call goes to
	 * equals(Property), which is an overload and not an override of equals(Object), so a plain
	 * a.equals(b) on Object-typed values would miss it. In that case b must be a Property too, or
	 * the cast throws. Other values, such as a Key, use equals(Object).
	 */
	static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		return a instanceof Property ? ((Property) a).equals((Property) b) : a.equals(b);
	}

	public static class NoFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		/**
		 * Equals tests only the type, so this instance and any newly made NoFill are equal.
		 */
		public static final NoFill INSTANCE = new NoFill();

		@Override
		public boolean equals(Property p) {
			return p instanceof NoFill;
		}

		@Override
		public String toString() {
			return "NoFill";
		}
	}

	public static class SolidFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final ColorProperty fillColor;

		public SolidFill(ColorProperty fillColor) {
			this.fillColor = fillColor;
		}

		public ColorProperty getFillColor() {
			return fillColor;
		}

		@Override
		public boolean equals(Property p) {
			// Two solid fills with null colors are equal, since same treats two nulls as a match.
			return p instanceof SolidFill && same(fillColor, ((SolidFill) p).fillColor);
		}

		@Override
		public String toString() {
			return "SolidFill(" + fillColor + ")";
		}
	}

	public static class PatternFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final PresetPattern patternEnum;
		private final ColorProperty fgColor;
		private final ColorProperty bgColor;

		public PatternFill(PresetPattern patternEnum, ColorProperty fgColor, ColorProperty bgColor) {
			this.patternEnum = patternEnum;
			this.fgColor = fgColor;
			this.bgColor = bgColor;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		public ColorProperty getFgColor() {
			return fgColor;
		}

		public ColorProperty getBgColor() {
			return bgColor;
		}

		@Override
		public boolean equals(Property p) {
			if (!(p instanceof PatternFill)) {
				return false;
			}
			PatternFill o = (PatternFill) p;
			// The pattern is an enum and is compared by identity. The colors go through same, so a
			// null foreground or background color matches only null.
			return patternEnum == o.patternEnum && same(fgColor, o.fgColor) && same(bgColor, o.bgColor);
		}

		@Override
		public String toString() {
			// Only the pattern is printed, so fills that differ only in color print alike.
			return "PatternFill(" + patternEnum + ")";
		}
	}

	/**
	 * A picture fill: the picture's key in the presentation, the part of it cut out (srcRect),
	 * and either a stretch rectangle or a tiling.
	 */
	public static class BlipFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final Key blipRef;
		private final PercentageBoundProperty srcRect;
		private final PercentageBoundProperty strech;
		private final TileProperty tile;

		/**
		 * Each public constructor sets either the stretch or the tile and leaves the other null,
		 * so no fill made through them has both.
		 */
		public BlipFill(Key blipRef, PercentageBoundProperty srcRect, PercentageBoundProperty strech) {
			this(blipRef, srcRect, strech, null);
		}

		public BlipFill(Key blipRef, PercentageBoundProperty srcRect, TileProperty tile) {
			this(blipRef, srcRect, null, tile);
		}

		private BlipFill(Key blipRef, PercentageBoundProperty srcRect, PercentageBoundProperty strech,
				TileProperty tile) {
			this.blipRef = blipRef;
			this.srcRect = srcRect;
			this.strech = strech;
			this.tile = tile;
		}

		public Key getBlipRef() {
			return blipRef;
		}

		public PercentageBoundProperty getSrcRect() {
			return srcRect;
		}

		public PercentageBoundProperty getStrech() {
			return strech;
		}

		public TileProperty getTile() {
			return tile;
		}

		@Override
		public boolean equals(Property p) {
			if (!(p instanceof BlipFill)) {
				return false;
			}
			BlipFill o = (BlipFill) p;
			// All four parts count, including the one left null. A fill with a non-null stretch
			// never equals one with a non-null tile, since each has null where the other has a
			// value.
			return same(blipRef, o.blipRef) && same(srcRect, o.srcRect) && same(strech, o.strech)
					&& same(tile, o.tile);
		}

		@Override
		public String toString() {
			return "BlipFill(" + blipRef + ")";
		}
	}

	/**
	 * A gradient: its stops (colors with positions in 1000ths of a percent) and the tile
	 * rectangle it spans, given as insets from the shape's edges.
	 */
	public abstract static class GradientFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		/**
		 * Colors and positions sit in two parallel lists that addStop keeps the same length. Stop
		 * i is the pair at index i, in the order added, with no sorting.
		 */
		private final List<ColorProperty> stopColors = new ArrayList<ColorProperty>();
		private final List<Integer> stopPositions = new ArrayList<Integer>();
		/**
		 * The tile insets start at zero and the mode at Clamp until setTileRect or setTileMode
		 * changes them.
		 */
		private PercentageProperty leftTile = PercentageProperty.ZERO;
		private PercentageProperty topTile = PercentageProperty.ZERO;
		private PercentageProperty rightTile = PercentageProperty.ZERO;
		private PercentageProperty bottomTile = PercentageProperty.ZERO;
		private EnumProperty<ShaderTileMode> tileMode = EnumProperty.create(ShaderTileMode.Clamp);

		public void addStop(ColorProperty color, int position) {
			stopColors.add(color);
			stopPositions.add(position);
		}

		public List<ColorProperty> getStopColors() {
			// A read-only view of the live list, so stops added later show through it.
			return Collections.unmodifiableList(stopColors);
		}

		public List<Integer> getStopPositions() {
			return Collections.unmodifiableList(stopPositions);
		}

		public void setTileRect(PercentageProperty left, PercentageProperty top, PercentageProperty right,
				PercentageProperty bottom) {
			this.leftTile = left;
			this.topTile = top;
			this.rightTile = right;
			this.bottomTile = bottom;
		}

		public PercentageProperty getLeftTile() {
			return leftTile;
		}

		public PercentageProperty getTopTile() {
			return topTile;
		}

		public PercentageProperty getRightTile() {
			return rightTile;
		}

		public PercentageProperty getBottomTile() {
			return bottomTile;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}

		/**
		 * Replaces the mode outright; a null mode then equals only another null mode through same.
		 */
		public void setTileMode(EnumProperty<ShaderTileMode> tileMode) {
			this.tileMode = tileMode;
		}

		/**
		 * Stops must match in order. The color counts are checked first so the loop stays within
		 * both lists, and the positions compare with List.equals. For example, stops red at 0 and
		 * blue at 100000 do not equal blue at 100000 and red at 0, since the position lists [0,
		 * 100000] and [100000, 0] differ.
		 */
		boolean sameGradient(GradientFill o) {
			if (stopColors.size() != o.stopColors.size() || !stopPositions.equals(o.stopPositions)) {
				return false;
			}
			for (int i = 0; i < stopColors.size(); i++) {
				if (!same(stopColors.get(i), o.stopColors.get(i))) {
					return false;
				}
			}
			return same(leftTile, o.leftTile) && same(topTile, o.topTile) && same(rightTile, o.rightTile)
					&& same(bottomTile, o.bottomTile) && same(tileMode, o.tileMode);
		}
	}

	/**
	 * A gradient along a line at an angle (in 60000ths of a degree); scaled means the angle is
	 * stretched with the shape's aspect ratio.
	 */
	public static class LinearGradientFill extends GradientFill {

		private static final long serialVersionUID = 1L;

		private final DegreeProperty degree;
		private final BooleanProperty scaled;

		public LinearGradientFill(DegreeProperty degree, BooleanProperty scaled) {
			this.degree = degree;
			this.scaled = scaled;
		}

		public DegreeProperty getDegree() {
			return degree;
		}

		public BooleanProperty isScaled() {
			return scaled;
		}

		@Override
		public boolean equals(Property p) {
			if (!(p instanceof LinearGradientFill)) {
				return false;
			}
			LinearGradientFill o = (LinearGradientFill) p;
			// The direction and scaling checks run before sameGradient walks the stops.
			return same(degree, o.degree) && same(scaled, o.scaled) && sameGradient(o);
		}

		@Override
		public String toString() {
			return "LinearGradientFill(" + degree + ", " + getStopColors() + ")";
		}
	}

	/**
	 * A gradient that follows a path (circle, rectangle or the shape) out from the focus
	 * rectangle, given as insets of the shape's edges.
	 */
	public static class PathGradientFill extends GradientFill {

		private static final long serialVersionUID = 1L;

		private final EnumProperty<PathShadeType> shadeType;
		/**
		 * The focus insets start at zero until setFocusRect changes them. Equals compares all
		 * four, along with the shade type and the shared gradient parts.
		 */
		private PercentageProperty leftOffset = PercentageProperty.ZERO;
		private PercentageProperty topOffset = PercentageProperty.ZERO;
		private PercentageProperty rightOffset = PercentageProperty.ZERO;
		private PercentageProperty bottomOffset = PercentageProperty.ZERO;

		public PathGradientFill(EnumProperty<PathShadeType> shadeType) {
			this.shadeType = shadeType;
		}

		public EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}

		public void setFocusRect(PercentageProperty left, PercentageProperty top, PercentageProperty right,
				PercentageProperty bottom) {
			this.leftOffset = left;
			this.topOffset = top;
			this.rightOffset = right;
			this.bottomOffset = bottom;
		}

		public PercentageProperty getLeftOffset() {
			return leftOffset;
		}

		public PercentageProperty getTopOffset() {
			return topOffset;
		}

		public PercentageProperty getRightOffset() {
			return rightOffset;
		}

		public PercentageProperty getBottomOffset() {
			return bottomOffset;
		}

		@Override
		public boolean equals(Property p) {
			if (!(p instanceof PathGradientFill)) {
				return false;
			}
			PathGradientFill o = (PathGradientFill) p;
			return same(shadeType, o.shadeType) && same(leftOffset, o.leftOffset) && same(topOffset, o.topOffset)
					&& same(rightOffset, o.rightOffset) && same(bottomOffset, o.bottomOffset) && sameGradient(o);
		}

		@Override
		public String toString() {
			// Like the linear gradient, the text shows the stop colors but not their positions,
			// the tiling or the focus rectangle.
			return "PathGradientFill(" + shadeType + ", " + getStopColors() + ")";
		}
	}
}
