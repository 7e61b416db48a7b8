/*
 * Bundles the six settings of a tiled picture fill into one value: two offsets, two scales, an
 * anchor and a flip mode. Each part is itself a Property and is fixed at construction.
 * equals(Property) compares the parts pairwise through FillProperty.same, so two tiles match only
 * when all six parts match.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;

/**
 * How a picture fill repeats: the offset of the first tile (EMUs), the tile's scale (1000ths of a
 * percent of the picture's size), where the tiles are anchored and how alternate tiles flip.
 */
public class TileProperty implements Property {

	private static final long serialVersionUID = 1L;

	private final IntProperty horizontalOffset;
	private final IntProperty verticalOffset;
	/**
	 * The scales are in 1000ths of a percent, so 100000 draws each tile at the picture's own size
	 * and 50000 draws it at half that size.
	 */
	private final PercentageProperty horizontalRatio;
	private final PercentageProperty verticalRatio;
	private final EnumProperty<RectangleAlignment> alignment;
	private final EnumProperty<TileFlipEnum> tileFlip;

	public TileProperty(IntProperty horizontalOffset, IntProperty verticalOffset,
			PercentageProperty horizontalRatio, PercentageProperty verticalRatio,
			EnumProperty<RectangleAlignment> alignment, EnumProperty<TileFlipEnum> tileFlip) {
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.alignment = alignment;
		this.tileFlip = tileFlip;
	}

	public IntProperty getHorizontalOffset() {
		return horizontalOffset;
	}

	public IntProperty getVerticalOffset() {
		return verticalOffset;
	}

	public PercentageProperty getHorizontalRatio() {
		return horizontalRatio;
	}

	public PercentageProperty getVerticalRatio() {
		return verticalRatio;
	}

	public EnumProperty<RectangleAlignment> getAlignment() {
		return alignment;
	}

	public EnumProperty<TileFlipEnum> getTileFlip() {
		return tileFlip;
	}

	@Override
	public boolean equals(Property p) {
		// Any other Property type, and null, is unequal, because instanceof is false for null.
		if (!(p instanceof TileProperty)) {
			return false;
		}
		TileProperty o = (TileProperty) p;
		// The parts are checked in order and the check stops at the first part that differs, so
		// the later parts are not compared.
		return FillProperty.same(horizontalOffset, o.horizontalOffset)
				&& FillProperty.same(verticalOffset, o.verticalOffset)
				&& FillProperty.same(horizontalRatio, o.horizontalRatio)
				&& FillProperty.same(verticalRatio, o.verticalRatio)
				&& FillProperty.same(alignment, o.alignment) && FillProperty.same(tileFlip, o.tileFlip);
	}
}
