package com.lanrobex.office.drawing.util;

/**
 * The drawing records' name for the compound file's little-endian helpers (the same methods).
 */
public final class LittleEndian extends com.lanrobex.office.compound.util.LittleEndian {

	private LittleEndian() {
	}
}
