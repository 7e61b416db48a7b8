package com.lanrobex.office.wio.docmodel.geometry.util;

/**
 * How tiles of a picture fill are flipped.
 */
public enum TileFlipEnum {
	None, Horizontal, Vertical, HorizontalVertical
}
