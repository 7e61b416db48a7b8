package com.lanrobex.sdk.view.poi.hssf.util;

/**
 * A palette colour: its index and RGB triplet (the renamed POI's colour type, read from the served
 * POI's palette by {@code HSSFPalette}).
 */
public class HSSFColor {

	private final short index;
	private final short[] triplet;

	public HSSFColor(short index, short[] triplet) {
		this.index = index;
		this.triplet = triplet;
	}

	public short getIndex() {
		return index;
	}

	public short[] getTriplet() {
		return triplet;
	}

	/** The colour as the old POI wrote it: each channel as doubled hex ("FFFF"), or "0". */
	public String getHexString() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3; i++) {
			if (i > 0) {
				sb.append(':');
			}
			int c = triplet[i];
			String hex = Integer.toHexString(c).toUpperCase();
			sb.append(c == 0 ? "0" : hex + hex);
		}
		return sb.toString();
	}

	/** Opaque ARGB of a text or border colour; black when there is none. */
	public static int ColorToInt(HSSFColor color) {
		if (color == null) {
			return 0xff000000;
		}
		short[] t = color.getTriplet();
		return 0xff000000 | (t[0] << 16) | (t[1] << 8) | t[2];
	}

	/** Opaque ARGB of a fill colour; white when there is none. */
	public static int BackColorToInt(HSSFColor color) {
		if (color == null) {
			return 0xffffffff;
		}
		return ColorToInt(color);
	}

	public static class BLACK extends HSSFColor {
		public static final short index = 0x8;

		public BLACK() {
			super(index, new short[] { 0, 0, 0 });
		}
	}

	/** The "automatic" colour (index 64), one instance so that callers may compare it by identity. */
	public static class AUTOMATIC extends HSSFColor {
		public static final short index = 0x40;
		private static final AUTOMATIC INSTANCE = new AUTOMATIC();

		private AUTOMATIC() {
			super(index, new short[] { 0, 0, 0 });
		}

		public static HSSFColor getInstance() {
			return INSTANCE;
		}
	}
}
