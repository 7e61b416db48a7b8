/*
 * Models the fill of a shape as nested subclasses of one abstract base: a shared instance for no
 * fill, a solid colour, a hatch, a picture, two gradient kinds made through builders, and a
 * picture laid over a back fill. Each subclass defines equality through equals(Property), built on
 * the helpers same and sameList, so an unset part matches only an unset part. Fills that carry an
 * opacity override getFillOpacity, and the base answers null for the rest. The rotate flag sits in
 * the base and can be set after construction.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.wio.docmodel.color.ColorPropertyExt;
import com.lanrobex.office.wio.docmodel.geometry.util.GradientColorType;
import com.lanrobex.office.wio.docmodel.geometry.util.PathShadeType;
import com.lanrobex.office.wio.docmodel.geometry.util.ShaderTileMode;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.Property;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How the inside of a shape is painted: nothing, one colour, a hatch pattern, a picture, a linear
 * or path gradient, or a picture over another fill (a group).
 */
public abstract class FillProperty extends Property {

	private static final long serialVersionUID = 1L;

	/**
	 * Set after construction through setRotate; none of the equals methods in this file look at
	 * it.
	 */
	private BooleanProperty rotate;

	/**
	 * Whether the fill turns with the shape; null when the file does not say.
	 */
	public BooleanProperty isRotate() {
		return rotate;
	}

	public void setRotate(BooleanProperty rotate) {
		this.rotate = rotate;
	}

	/**
	 * The fill's opacity; the fills that carry one (solid, picture, gradient) answer it, the others
	 * none.
	 */
	public PercentageProperty getFillOpacity() {
		return null;
	}

	@Override
	public FillProperty clone() throws CloneNotSupportedException {
		// The subclasses here do not override this, so each one is cloned by Property's clone and
		// cast back to FillProperty.
		return (FillProperty) super.clone();
	}

	/**
	 * Compares two parts of a fill. Null on either side counts as equal only when both are null,
	 * so null against a set colour is false.
	 */
	static boolean same(Object a, Object b) {
		if (a == null || b == null) {
			return a == b;
		}
		// A Property goes through its equals(Property), which Object.equals would not reach;
		// anything else uses its own equals(Object).
		return a instanceof Property ? ((Property) a).equals((Property) b) : a.equals(b);
	}

	/**
	 * Compares two lists element by element, in order, through same. Lists of different length are
	 * unequal at once, and order matters: [red, blue] against [blue, red] is false. Neither list
	 * may be null, since size() is called on both.
	 */
	static boolean sameList(List<?> a, List<?> b) {
		if (a.size() != b.size()) {
			return false;
		}
		for (int i = 0; i < a.size(); i++) {
			if (!same(a.get(i), b.get(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * No fill.
	 */
	public static class NoFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		/**
		 * The one instance handed out by getInstance; the private constructor keeps other code
		 * from making more.
		 */
		private static final NoFill INSTANCE = new NoFill();

		public static NoFill getInstance() {
			return INSTANCE;
		}

		private NoFill() {
		}

		@Override
		public boolean equals(Property property) {
			// Compares by type, not identity, so equality holds for any NoFill instance whether or
			// not it came from getInstance.
			return property instanceof NoFill;
		}

		@Override
		public String toString() {
			return "NoFill";
		}
	}

	/**
	 * One colour, with an optional opacity.
	 */
	public static class SolidFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final ColorPropertyExt fillColor;

		private final PercentageProperty fillOpacity;

		public SolidFill(ColorPropertyExt fillColor) {
			// Leaves the opacity null, which equals treats as different from an explicit opacity
			// such as PercentageProperty.HUNDRED.
			this(fillColor, null);
		}

		public SolidFill(ColorPropertyExt fillColor, PercentageProperty fillOpacity) {
			this.fillColor = fillColor;
			this.fillOpacity = fillOpacity;
		}

		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		public PercentageProperty getFillOpacity() {
			return fillOpacity;
		}

		@Override
		public boolean equals(Property property) {
			// Colour and opacity both go through same, so either may be null on both sides and
			// still match.
			return property instanceof SolidFill && same(fillColor, ((SolidFill) property).fillColor)
					&& same(fillOpacity, ((SolidFill) property).fillOpacity);
		}

		@Override
		public String toString() {
			return "SolidFill(" + fillColor + ", " + fillOpacity + ")";
		}
	}

	/**
	 * A two-colour hatch: either a preset pattern or a pattern picture of the document (its image
	 * id).
	 */
	public static class PatternFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final IntProperty patternId;

		private final PresetPattern patternEnum;

		private final ColorPropertyExt bgColor;

		private final ColorPropertyExt fgColor;

		private final PercentageProperty fillOpacity;

		public PatternFill(IntProperty patternId, ColorPropertyExt bgColor, ColorPropertyExt fgColor,
				PercentageProperty fillOpacity) {
			// Sets patternId and leaves patternEnum null; the other public constructor does the
			// reverse, so each of these two constructors sets exactly one of them.
			this(patternId, null, bgColor, fgColor, fillOpacity);
		}

		public PatternFill(PresetPattern patternEnum, ColorPropertyExt bgColor, ColorPropertyExt fgColor,
				PercentageProperty fillOpacity) {
			this(null, patternEnum, bgColor, fgColor, fillOpacity);
		}

		private PatternFill(IntProperty patternId, PresetPattern patternEnum, ColorPropertyExt bgColor,
				ColorPropertyExt fgColor, PercentageProperty fillOpacity) {
			this.patternId = patternId;
			this.patternEnum = patternEnum;
			this.bgColor = bgColor;
			this.fgColor = fgColor;
			this.fillOpacity = fillOpacity;
		}

		public IntProperty getPatternId() {
			return patternId;
		}

		public PresetPattern getPatternEnum() {
			return patternEnum;
		}

		public ColorPropertyExt getBgColor() {
			return bgColor;
		}

		public ColorPropertyExt getFgColor() {
			return fgColor;
		}

		public PercentageProperty getFillOpacity() {
			return fillOpacity;
		}

		@Override
		public boolean equals(Property property) {
			if (!(property instanceof PatternFill)) {
				return false;
			}
			PatternFill p = (PatternFill) property;
			// The preset pattern is compared with ==, as enum constants are unique, and a null
			// preset matches only a null preset.
			return same(patternId, p.patternId) && patternEnum == p.patternEnum && same(bgColor, p.bgColor)
					&& same(fgColor, p.fgColor) && same(fillOpacity, p.fillOpacity);
		}

		@Override
		public String toString() {
			// Shows the preset when there is one and the picture id otherwise; the colours are
			// left out, so two hatches that differ only in colour print the same.
			return "PatternFill(" + (patternEnum != null ? patternEnum : patternId) + ")";
		}
	}

	/**
	 * A picture of the document (its image id), cropped by srcRect, and either stretched into the
	 * shape (stretch insets) or tiled.
	 */
	public static class BlipFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final IntProperty blipRef;

		private final PercentageBoundProperty srcRect;

		private final PercentageBoundProperty strech;

		private final TileProperty tile;

		private final PercentageProperty fillOpacity;

		private final ColorPropertyExt fillColor;

		public BlipFill(IntProperty blipRef, PercentageBoundProperty srcRect, PercentageBoundProperty strech,
				PercentageProperty fillOpacity, ColorPropertyExt fillColor) {
			// Stretch form: the tile is left null. The other public constructor leaves strech null
			// instead, so each of them sets only one of the two.
			this(blipRef, srcRect, strech, null, fillOpacity, fillColor);
		}

		public BlipFill(IntProperty blipRef, PercentageBoundProperty srcRect, TileProperty tile,
				PercentageProperty fillOpacity, ColorPropertyExt fillColor) {
			this(blipRef, srcRect, null, tile, fillOpacity, fillColor);
		}

		private BlipFill(IntProperty blipRef, PercentageBoundProperty srcRect, PercentageBoundProperty strech,
				TileProperty tile, PercentageProperty fillOpacity, ColorPropertyExt fillColor) {
			this.blipRef = blipRef;
			this.srcRect = srcRect;
			this.strech = strech;
			this.tile = tile;
			this.fillOpacity = fillOpacity;
			this.fillColor = fillColor;
		}

		public IntProperty getBlipRef() {
			return blipRef;
		}

		public PercentageBoundProperty getSrcRect() {
			return srcRect;
		}

		public PercentageBoundProperty getStrech() {
			return strech;
		}

		/**
		 * The tiling, or null when the picture is stretched.
		 */
		public TileProperty getTile() {
			return tile;
		}

		public PercentageProperty getFillOpacity() {
			return fillOpacity;
		}

		/**
		 * The colour the picture was given with (the shape's fore colour), or null.
		 */
		public ColorPropertyExt getFillColor() {
			return fillColor;
		}

		@Override
		public boolean equals(Property property) {
			if (!(property instanceof BlipFill)) {
				return false;
			}
			BlipFill b = (BlipFill) property;
			// All six fields must match, including whichever of strech and tile is null, so a
			// stretched and a tiled picture are never equal.
			return same(blipRef, b.blipRef) && same(srcRect, b.srcRect) && same(strech, b.strech)
					&& same(tile, b.tile) && same(fillOpacity, b.fillOpacity) && same(fillColor, b.fillColor);
		}

		@Override
		public String toString() {
			return "BlipFill(" + blipRef + ")";
		}
	}

	/**
	 * A gradient: colour stops (positions 0..100000), how the colours were given, opacity and
	 * focus.
	 */
	public abstract static class GradientFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		/**
		 * Stops are added in pairs, a colour and its position, in order.
		 */
		public abstract static class Builder {

			/**
			 * Parallel to stopPositions: the colour at index i belongs at the position at index i.
			 * build copies both lists as they stand, so the caller keeps them the same length, for
			 * example red with 0, then blue with 100000.
			 */
			final List<ColorPropertyExt> stopColors = new ArrayList<ColorPropertyExt>();

			final List<Float> stopPositions = new ArrayList<Float>();

			EnumProperty<GradientColorType> gradientColorType;

			PercentageProperty fillOpacity;

			IntProperty focus;

			EnumProperty<ShaderTileMode> tileMode;

			public Builder addStopColor(ColorPropertyExt color) {
				stopColors.add(color);
				return this;
			}

			public Builder addStopPosition(float position) {
				stopPositions.add(position);
				return this;
			}

			public Builder setGradientColorType(EnumProperty<GradientColorType> value) {
				gradientColorType = value;
				return this;
			}

			public Builder setFillOpacity(PercentageProperty value) {
				fillOpacity = value;
				return this;
			}

			public Builder setFocus(IntProperty value) {
				focus = value;
				return this;
			}

			public Builder setTileMode(EnumProperty<ShaderTileMode> value) {
				tileMode = value;
				return this;
			}

			public abstract GradientFill build();
		}

		private List<ColorPropertyExt> stopColors;

		private List<Float> stopPositions;

		private EnumProperty<GradientColorType> gradientColorType;

		private PercentageProperty fillOpacity;

		private IntProperty focus;

		private EnumProperty<ShaderTileMode> tileMode;

		GradientFill(Builder builder) {
			// Copies the builder's lists and wraps the copies read-only, so calling the builder
			// again does not change a built fill, and add on a list from a getter throws
			// UnsupportedOperationException.
			stopColors = Collections.unmodifiableList(new ArrayList<ColorPropertyExt>(builder.stopColors));
			stopPositions = Collections.unmodifiableList(new ArrayList<Float>(builder.stopPositions));
			gradientColorType = builder.gradientColorType;
			fillOpacity = builder.fillOpacity;
			focus = builder.focus;
			tileMode = builder.tileMode;
		}

		public List<ColorPropertyExt> getStopColors() {
			return stopColors;
		}

		public List<Float> getStopPositions() {
			return stopPositions;
		}

		public EnumProperty<GradientColorType> getGradientColorType() {
			return gradientColorType;
		}

		/**
		 * The insets of the gradient's tile rectangle from the shape's edges; the importers read
		 * no tile rectangle, so there is none (the gradient fills the whole shape).
		 */
		public PercentageProperty getLeftTile() {
			return null;
		}

		public PercentageProperty getTopTile() {
			return null;
		}

		public PercentageProperty getRightTile() {
			return null;
		}

		public PercentageProperty getBottomTile() {
			return null;
		}

		public PercentageProperty getFillOpacity() {
			return fillOpacity;
		}

		public IntProperty getFocus() {
			return focus;
		}

		public EnumProperty<ShaderTileMode> getTileMode() {
			return tileMode;
		}

		@Override
		public boolean equals(Property property) {
			// The exact class must match, so a linear and a path gradient with the same stops are
			// never equal. This also lets the subclass equals methods cast safely once this check
			// passes.
			if (!(property instanceof GradientFill) || property.getClass() != getClass()) {
				return false;
			}
			GradientFill g = (GradientFill) property;
			// Positions use List.equals and so Float.equals, which counts 0.0 and -0.0 as
			// different; colours go through sameList and so equals(Property).
			return sameList(stopColors, g.stopColors) && stopPositions.equals(g.stopPositions)
					&& same(gradientColorType, g.gradientColorType) && same(fillOpacity, g.fillOpacity)
					&& same(focus, g.focus) && same(tileMode, g.tileMode);
		}
	}

	/**
	 * A gradient along a line at an angle.
	 */
	public static class LinearGradientFill extends GradientFill {

		private static final long serialVersionUID = 1L;

		public static class Builder extends GradientFill.Builder {

			private DegreeProperty degree;

			private BooleanProperty scaled;

			/**
			 * Returns this subclass's Builder, but the inherited setters return
			 * GradientFill.Builder. Calling setDegree and setScaled before addStopColor keeps them
			 * in reach; after an inherited call the chain's build() is typed as GradientFill.
			 */
			public Builder setDegree(DegreeProperty value) {
				degree = value;
				return this;
			}

			public Builder setScaled(BooleanProperty value) {
				scaled = value;
				return this;
			}

			@Override
			public LinearGradientFill build() {
				return new LinearGradientFill(this);
			}
		}

		private final DegreeProperty degree;

		private final BooleanProperty scaled;

		LinearGradientFill(Builder builder) {
			super(builder);
			degree = builder.degree;
			scaled = builder.scaled;
		}

		public DegreeProperty getDegree() {
			return degree;
		}

		/**
		 * Whether the angle scales with the shape's aspect; null when not given.
		 */
		public BooleanProperty isScaled() {
			return scaled;
		}

		@Override
		public boolean equals(Property property) {
			// The cast cannot fail: super.equals returns false unless property has this exact
			// class, and && stops there.
			return super.equals(property) && same(degree, ((LinearGradientFill) property).degree)
					&& same(scaled, ((LinearGradientFill) property).scaled);
		}
	}

	/**
	 * A gradient spreading from a focus rectangle (offsets from each side, in 1/1000 of a
	 * percent) in the shape of a circle, rectangle or the shape's own outline.
	 */
	public static class PathGradientFill extends GradientFill {

		private static final long serialVersionUID = 1L;

		public static class Builder extends GradientFill.Builder {

			private PercentageProperty leftOffset;

			private PercentageProperty topOffset;

			private PercentageProperty rightOffset;

			private PercentageProperty bottomOffset;

			private EnumProperty<PathShadeType> shadeType;

			/**
			 * An offset of 50000 is 50%; with all four sides at 50000 the focus rectangle shrinks
			 * to the centre point of the shape.
			 */
			public Builder setLeftOffset(PercentageProperty value) {
				leftOffset = value;
				return this;
			}

			public Builder setTopOffset(PercentageProperty value) {
				topOffset = value;
				return this;
			}

			public Builder setRightOffset(PercentageProperty value) {
				rightOffset = value;
				return this;
			}

			public Builder setBottomOffset(PercentageProperty value) {
				bottomOffset = value;
				return this;
			}

			public Builder setShadeType(EnumProperty<PathShadeType> value) {
				shadeType = value;
				return this;
			}

			@Override
			public PathGradientFill build() {
				return new PathGradientFill(this);
			}
		}

		private final PercentageProperty leftOffset;

		private final PercentageProperty topOffset;

		private final PercentageProperty rightOffset;

		private final PercentageProperty bottomOffset;

		private final EnumProperty<PathShadeType> shadeType;

		PathGradientFill(Builder builder) {
			super(builder);
			leftOffset = builder.leftOffset;
			topOffset = builder.topOffset;
			rightOffset = builder.rightOffset;
			bottomOffset = builder.bottomOffset;
			shadeType = builder.shadeType;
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

		public EnumProperty<PathShadeType> getShadeType() {
			return shadeType;
		}

		@Override
		public boolean equals(Property property) {
			if (!super.equals(property)) {
				return false;
			}
			// Safe for the same reason as the linear case: super.equals has already checked that
			// the classes are the same.
			PathGradientFill p = (PathGradientFill) property;
			return same(leftOffset, p.leftOffset) && same(topOffset, p.topOffset) && same(rightOffset, p.rightOffset)
					&& same(bottomOffset, p.bottomOffset) && same(shadeType, p.shadeType);
		}
	}

	/**
	 * A picture drawn over another fill.
	 */
	public static class GroupFill extends FillProperty {

		private static final long serialVersionUID = 1L;

		private final BlipFill blipFill;

		private final FillProperty backFill;

		/**
		 * getFillOpacity is not overridden here, so a group answers null even when its picture or
		 * back fill has an opacity.
		 */
		public GroupFill(BlipFill blipFill, FillProperty backFill) {
			this.blipFill = blipFill;
			this.backFill = backFill;
		}

		public BlipFill getBlipFill() {
			return blipFill;
		}

		public FillProperty getBackFill() {
			return backFill;
		}

		@Override
		public boolean equals(Property property) {
			// A back fill that is itself a GroupFill is compared through same, which calls this
			// method again, one level of nesting at a time.
			return property instanceof GroupFill && same(blipFill, ((GroupFill) property).blipFill)
					&& same(backFill, ((GroupFill) property).backFill);
		}
	}
}
