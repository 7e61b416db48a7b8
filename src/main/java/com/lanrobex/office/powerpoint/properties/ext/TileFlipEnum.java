package com.lanrobex.office.powerpoint.properties.ext;

/**
 * Whether alternate tiles of an image fill are flipped.
 */
public enum TileFlipEnum {
	None, Horizontal, Vertical, HorizontalVertical
}
