/*
 * Describes the tiling of a picture fill through six final fields, any of which may be null: an
 * anchor alignment, a flip mode, horizontal and vertical scale ratios, and horizontal and vertical
 * offsets. A BlipFill holds one of these when its picture is tiled rather than stretched. Equality
 * compares all six, and clone returns the same instance.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.geometry.util.RectangleAlignment;
import com.lanrobex.office.wio.docmodel.geometry.util.TileFlipEnum;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.WidthProperty;

/**
 * How a picture is tiled over a fill: anchor, flip, scale and offset of the tiles.
 */
public class TileProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final EnumProperty<RectangleAlignment> alignment;

	private final EnumProperty<TileFlipEnum> tileFlip;

	/**
	 * A ratio in thousandths of a percent, like every PercentageProperty: 100000 draws each tile
	 * at full size and 50000 at half.
	 */
	private final PercentageProperty horizontalRatio;

	private final PercentageProperty verticalRatio;

	private final WidthProperty horizontalOffset;

	private final WidthProperty verticalOffset;

	public TileProperty(EnumProperty<RectangleAlignment> alignment, EnumProperty<TileFlipEnum> tileFlip,
			PercentageProperty horizontalRatio, PercentageProperty verticalRatio, WidthProperty horizontalOffset,
			WidthProperty verticalOffset) {
		this.alignment = alignment;
		this.tileFlip = tileFlip;
		this.horizontalRatio = horizontalRatio;
		this.verticalRatio = verticalRatio;
		this.horizontalOffset = horizontalOffset;
		this.verticalOffset = verticalOffset;
	}

	public EnumProperty<RectangleAlignment> getAlignment() {
		return alignment;
	}

	public EnumProperty<TileFlipEnum> getTileFlip() {
		return tileFlip;
	}

	public PercentageProperty getHorizontalRatio() {
		return horizontalRatio;
	}

	public PercentageProperty getVerticalRatio() {
		return verticalRatio;
	}

	public WidthProperty getHorizontalOffset() {
		return horizontalOffset;
	}

	public WidthProperty getVerticalOffset() {
		return verticalOffset;
	}

	private static boolean same(Property a, Property b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof TileProperty)) {
			return false;
		}
		TileProperty t = (TileProperty) property;
		// All six fields must match. Null matches only null, and a set field is compared by its
		// own equals(Property).
		return same(alignment, t.alignment) && same(tileFlip, t.tileFlip) && same(horizontalRatio, t.horizontalRatio)
				&& same(verticalRatio, t.verticalRatio) && same(horizontalOffset, t.horizontalOffset)
				&& same(verticalOffset, t.verticalOffset);
	}

	@Override
	public TileProperty clone() throws CloneNotSupportedException {
		return this;
	}
}
