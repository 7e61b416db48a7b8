package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.model.IImageSource;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the presentation's pictures at the size they are drawn, and makes the 8x8 bitmaps of
 * the preset patterns. Decoded pictures are kept until clean() (the view calls it when the scale
 * changes, so that pictures are decoded again at the new size).
 */
public class ImageLoader {

	/** The DPI of a picture that names none. */
	public static final int DEFAULT_RESOLUTION = 96;

	private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();

	public synchronized void clean() {
		bitmaps.clear();
	}

	/**
	 * The picture's size (outWidth, outHeight) without decoding it, or null when it cannot be read.
	 */
	public BitmapFactory.Options measureBitmap(IImageSource source) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		try {
			InputStream in = source.getStream();
			try {
				BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return options.outWidth > 0 && options.outHeight > 0 ? options : null;
	}

	/**
	 * The horizontal and vertical DPI that a JPEG's JFIF header names, else 96 for both.
	 */
	public int[] getJPGResolution(IImageSource source) {
		int[] res = { DEFAULT_RESOLUTION, DEFAULT_RESOLUTION };
		try {
			DataInputStream in = new DataInputStream(source.getStream());
			try {
				// SOI, then an APP0 "JFIF\0" segment: version, units, x density, y density.
				if (in.readUnsignedShort() != 0xFFD8 || in.readUnsignedShort() != 0xFFE0) {
					return res;
				}
				in.readUnsignedShort();
				byte[] id = new byte[5];
				in.readFully(id);
				if (id[0] != 'J' || id[1] != 'F' || id[2] != 'I' || id[3] != 'F' || id[4] != 0) {
					return res;
				}
				in.readUnsignedShort();
				int units = in.readUnsignedByte();
				int xDensity = in.readUnsignedShort();
				int yDensity = in.readUnsignedShort();
				if (xDensity > 0 && yDensity > 0 && units != 0) {
					// Units 1 are dots per inch, 2 dots per centimetre.
					double toInch = units == 2 ? 2.54 : 1.0;
					res[0] = (int) Math.round(xDensity * toInch);
					res[1] = (int) Math.round(yDensity * toInch);
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Not a JPEG, or cut short: the default.
		}
		return res;
	}

	/**
	 * The picture decoded and scaled to width x height, or null when it cannot be decoded.
	 */
	public Bitmap loadResizedBitmap(GraphicsContext gc, IImageSource source, Key key, int width,
			int height) {
		String cacheKey = key + "@" + width + "x" + height;
		synchronized (this) {
			Bitmap cached = bitmaps.get(cacheKey);
			if (cached != null && !cached.isRecycled()) {
				return cached;
			}
		}
		BitmapFactory.Options bounds = measureBitmap(source);
		if (bounds == null || width <= 0 || height <= 0) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decode at the largest power-of-two reduction that still covers the wanted size.
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inSampleSize = sample;
		Bitmap decoded;
		try {
			InputStream in = source.getStream();
			try {
				decoded = BitmapFactory.decodeStream(in, null, options);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		if (decoded == null) {
			return null;
		}
		Bitmap result = decoded;
		if (decoded.getWidth() != width || decoded.getHeight() != height) {
			result = Bitmap.createScaledBitmap(decoded, width, height, true);
			if (result != decoded) {
				decoded.recycle();
			}
		}
		synchronized (this) {
			bitmaps.put(cacheKey, result);
		}
		return result;
	}

	/**
	 * An 8x8 bitmap of the preset pattern, the set bits in the foreground color and the others in
	 * the background color.
	 */
	public Bitmap loadPattern(PresetPattern pattern, int fgColor, int bgColor) {
		long bits = patternBits(pattern);
		int[] pixels = new int[64];
		for (int i = 0; i < 64; i++) {
			// Row-major from the top-left, the top row in the highest byte.
			pixels[i] = ((bits >>> (63 - i)) & 1) != 0 ? fgColor : bgColor;
		}
		return Bitmap.createBitmap(pixels, 8, 8, Bitmap.Config.ARGB_8888);
	}

	/** The 8x8 ordered-dither thresholds (Bayer) that the percentage patterns fill up to. */
	private static final int[] BAYER = {
			0, 32, 8, 40, 2, 34, 10, 42, 48, 16, 56, 24, 50, 18, 58, 26,
			12, 44, 4, 36, 14, 46, 6, 38, 60, 28, 52, 20, 62, 30, 54, 22,
			3, 35, 11, 43, 1, 33, 9, 41, 51, 19, 59, 27, 49, 17, 57, 25,
			15, 47, 7, 39, 13, 45, 5, 37, 63, 31, 55, 23, 61, 29, 53, 21 };

	static long patternBits(PresetPattern pattern) {
		switch (pattern) {
		case Pct5: return percent(5);
		case Pct10: return percent(10);
		case Pct20: return percent(20);
		case Pct25: return percent(25);
		case Pct30: return percent(30);
		case Pct40: return percent(40);
		case Pct50: return percent(50);
		case Pct60: return percent(60);
		case Pct70: return percent(70);
		case Pct75: return percent(75);
		case Pct80: return percent(80);
		case Pct90: return percent(90);
		case Horizontal: return rows(0xFF, 0, 0, 0, 0, 0, 0, 0);
		case Vertical: return rows(0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80);
		case LightHorizontal: return rows(0xFF, 0, 0, 0, 0xFF, 0, 0, 0);
		case LightVertical: return rows(0x88, 0x88, 0x88, 0x88, 0x88, 0x88, 0x88, 0x88);
		case DarkHorizontal: return rows(0xFF, 0xFF, 0, 0, 0xFF, 0xFF, 0, 0);
		case DarkVertical: return rows(0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC, 0xCC);
		case NarrowHorizontal: return rows(0xFF, 0, 0xFF, 0, 0xFF, 0, 0xFF, 0);
		case NarrowVertical: return rows(0xAA, 0xAA, 0xAA, 0xAA, 0xAA, 0xAA, 0xAA, 0xAA);
		case DashedHorizontal: return rows(0xF0, 0, 0, 0, 0x0F, 0, 0, 0);
		case DashedVertical: return rows(0x80, 0x80, 0x80, 0x80, 0x08, 0x08, 0x08, 0x08);
		case Cross: return rows(0xFF, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80);
		case DownwardDiagonal: return rows(0x80, 0x40, 0x20, 0x10, 0x08, 0x04, 0x02, 0x01);
		case UpwardDiagonal: return rows(0x01, 0x02, 0x04, 0x08, 0x10, 0x20, 0x40, 0x80);
		case LightDownwardDiagonal: return rows(0x88, 0x44, 0x22, 0x11, 0x88, 0x44, 0x22, 0x11);
		case LightUpwardDiagonal: return rows(0x11, 0x22, 0x44, 0x88, 0x11, 0x22, 0x44, 0x88);
		case DarkDownwardDiagonal: return rows(0xCC, 0x66, 0x33, 0x99, 0xCC, 0x66, 0x33, 0x99);
		case DarkUpwardDiagonal: return rows(0x33, 0x66, 0xCC, 0x99, 0x33, 0x66, 0xCC, 0x99);
		case WideDownwardDiagonal: return rows(0xC1, 0xE0, 0x70, 0x38, 0x1C, 0x0E, 0x07, 0x83);
		case WideUpwardDiagonal: return rows(0x83, 0x07, 0x0E, 0x1C, 0x38, 0x70, 0xE0, 0xC1);
		case DashedDownwardDiagonal: return rows(0x88, 0x44, 0x22, 0x11, 0, 0, 0, 0);
		case DashedUpwardDIagonal: return rows(0x11, 0x22, 0x44, 0x88, 0, 0, 0, 0);
		case DiagonalCross: return rows(0x81, 0x42, 0x24, 0x18, 0x18, 0x24, 0x42, 0x81);
		case SmallCheckerBoard: return rows(0xCC, 0xCC, 0x33, 0x33, 0xCC, 0xCC, 0x33, 0x33);
		case LargeCheckerBoard: return rows(0xF0, 0xF0, 0xF0, 0xF0, 0x0F, 0x0F, 0x0F, 0x0F);
		case SmallGrid: return rows(0xFF, 0x88, 0x88, 0x88, 0xFF, 0x88, 0x88, 0x88);
		case LargeGrid: return rows(0xFF, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80, 0x80);
		case DottedGrid: return rows(0xAA, 0, 0x80, 0, 0x80, 0, 0x80, 0);
		case SmallConfetti: return rows(0x80, 0x08, 0x40, 0x02, 0x10, 0x01, 0x20, 0x04);
		case LargeConfetti: return rows(0xB1, 0x30, 0x03, 0x1B, 0xD8, 0xC0, 0x0C, 0x8D);
		case HorizontalBrick: return rows(0xFF, 0x80, 0x80, 0x80, 0xFF, 0x08, 0x08, 0x08);
		case DiagonalBrick: return rows(0x01, 0x02, 0x04, 0x08, 0x18, 0x24, 0x42, 0x81);
		case SolidDiamond: return rows(0x10, 0x38, 0x7C, 0xFE, 0x7C, 0x38, 0x10, 0);
		case OpenDiamond: return rows(0x80, 0x41, 0x22, 0x14, 0x08, 0x14, 0x22, 0x41);
		case DottedDiamond: return rows(0x80, 0, 0x22, 0, 0x08, 0, 0x22, 0);
		case Plaid: return rows(0xAA, 0x55, 0xAA, 0x55, 0xF0, 0xF0, 0xF0, 0xF0);
		case Sphere: return rows(0x77, 0x89, 0x8F, 0x8F, 0x77, 0x98, 0xF8, 0xF8);
		case Weave: return rows(0x88, 0x54, 0x22, 0x45, 0x88, 0x14, 0x22, 0x51);
		case Divot: return rows(0, 0x10, 0x08, 0x10, 0, 0x01, 0x80, 0x01);
		case Shingle: return rows(0x03, 0x84, 0x48, 0x30, 0x0C, 0x02, 0x01, 0x01);
		case Wave: return rows(0, 0x18, 0xA4, 0x03, 0, 0x18, 0xA4, 0x03);
		case Trellis: return rows(0xFF, 0x66, 0xFF, 0x99, 0xFF, 0x66, 0xFF, 0x99);
		case ZigZag: return rows(0x81, 0x42, 0x24, 0x18, 0x81, 0x42, 0x24, 0x18);
		default: return percent(50);
		}
	}

	private static long rows(int... rows) {
		long bits = 0;
		for (int row : rows) {
			bits = (bits << 8) | (row & 0xFF);
		}
		return bits;
	}

	/** A dither of the 64 cells with percent of them set, spread evenly. */
	private static long percent(int percent) {
		int set = Math.round(64 * percent / 100f);
		long bits = 0;
		for (int i = 0; i < 64; i++) {
			if (BAYER[i] < set) {
				bits |= 1L << (63 - i);
			}
		}
		return bits;
	}
}
