/*
 * Draws an 8x8 black-on-white tile for a preset pattern and serves it as PNG data. isSet decides
 * each pixel from the text of the constant's name: a Pct prefix picks ordered dithering, and words
 * such as Horizontal, Diagonal, Grid or CheckerBoard pick lines and their spacing. getStream
 * renders all 64 pixels again on every call.
 */
package com.lanrobex.office.wio.docmodel;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanrobex.office.drawing.PresetPattern;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The 8x8 black and white picture of a preset hatch pattern, as a PNG (black marks the
 * foreground).
 */
public class PatternSource implements ImageSource {

	private final PresetPattern pattern;

	public PatternSource(PresetPattern pattern) {
		this.pattern = pattern;
	}

	public PresetPattern getPattern() {
		return pattern;
	}

	@Override
	public String getMimeType() {
		return "image/png";
	}

	/**
	 * Whether pixel (x, y) of the 8x8 tile is foreground.
	 */
	boolean isSet(int x, int y) {
		String name = pattern.name();
		if (name.startsWith("Pct")) {
			// The digits after the three-letter prefix are the coverage percent.
			int percent = Integer.parseInt(name.substring(3));
			// ordered dithering with a 4x4 Bayer matrix
			int[] bayer = { 0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5 };
			// A cell is set when its threshold times 100 is below percent times 16: for 50 percent
			// that bound is 800, so the 8 cells with thresholds 0..7 of each 4x4 block are set.
			return bayer[(y % 4) * 4 + (x % 4)] * 100 < percent * 16;
		}
		// A name with both Horizontal and Brick is left for the staggered fallback.
		boolean horizontal = name.contains("Horizontal") && !name.contains("Brick");
		boolean vertical = name.contains("Vertical") && !name.contains("Horizontal");
		boolean down = name.contains("DownwardDiagonal");
		boolean up = name.contains("UpwardDiagonal") || name.contains("UpwardDIagonal");
		// Narrow or Dark names draw a line every 2 pixels, Light every 4, all others every 8.
		int step = name.startsWith("Narrow") || name.startsWith("Dark") ? 2 : name.startsWith("Light") ? 4 : 8;
		if (horizontal || vertical || down || up) {
			// Horizontal wins over the other flags; adding 8 keeps x - y non-negative before the
			// modulo, so a step-8 down diagonal sets (0,0), (1,1) and so on.
			int v = horizontal ? y : vertical ? x : down ? (x - y + 8) : (x + y);
			return v % step == 0;
		}
		if (name.equals("Cross") || name.endsWith("Grid")) {
			int s = name.startsWith("Small") ? 4 : 8;
			return x % s == 0 || y % s == 0;
		}
		if (name.equals("DiagonalCross") || name.endsWith("Diamond")) {
			// Both diagonals through the tile corner, e.g. (7,1) by x + y and (1,1) by x - y.
			return (x + y) % 8 == 0 || (x - y + 8) % 8 == 0;
		}
		if (name.endsWith("CheckerBoard")) {
			int s = name.startsWith("Small") ? 1 : 4;
			return ((x / s) + (y / s)) % 2 == 0;
		}
		// bricks, weaves, waves and the other textures: a staggered grid
		return y % 4 == 0 || (x + (y / 4) * 4) % 8 == 0;
	}

	@Override
	public InputStream getStream() {
		// Every modulus isSet uses divides 8, so this tile repeats without seams.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 8; y++) {
			for (int x = 0; x < 8; x++) {
				bitmap.setPixel(x, y, isSet(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		// The PNG bytes are already in out, so the bitmap's pixels can be freed before returning.
		bitmap.recycle();
		return new ByteArrayInputStream(out.toByteArray());
	}
}
