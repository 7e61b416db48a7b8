package com.lanrobex.mfconverter.wmf.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * A brush that tiles a bitmap: from a DIB (DibCreatePatternBrush) or a device-dependent Bitmap16
 * (CreatePatternBrush).
 */
public class PatternBrush implements DrawableObject {

	private int style;
	private int colorUsage;
	private Bitmap pattern;

	/** Reads a DIB pattern brush: style, colour usage, then the DIB to the record's end. */
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		style = stream.readWord();
		colorUsage = stream.readWord();
		byte[] dib = stream.readByte_(Math.max(0, recordSize - 6 - 4));
		pattern = decodeDib(dib);
	}

	/** Reads a Bitmap16 pattern: its header, 18 reserved bytes, then the rows. */
	public void readBitmap16(InputStreamWrapper stream, int recordSize) throws IOException {
		readBitmap16(stream, recordSize, true);
	}

	/**
	 * Reads a Bitmap16; reserved tells whether 18 reserved bytes (of CreatePatternBrush) follow its
	 * header. The rows run to the record's end.
	 */
	public void readBitmap16(InputStreamWrapper stream, int recordSize, boolean reserved) throws IOException {
		stream.readWord(); // type
		int width = stream.readSignedShort();
		int height = stream.readSignedShort();
		int widthBytes = stream.readSignedShort();
		stream.readUnsignedByte(); // planes
		int bitsPixel = stream.readUnsignedByte();
		if (reserved) {
			stream.skip(18);
		}
		if (width <= 0 || height <= 0 || widthBytes <= 0) {
			return;
		}
		byte[] bits = stream.readByte_(widthBytes * height);
		pattern = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int color;
				if (bitsPixel == 1) {
					int i = y * widthBytes + x / 8;
					boolean set = i < bits.length && (bits[i] & (0x80 >> (x % 8))) != 0;
					color = set ? Color.WHITE : Color.BLACK;
				} else if (bitsPixel == 24 || bitsPixel == 32) {
					int bpp = bitsPixel / 8;
					int i = y * widthBytes + x * bpp;
					color = i + 2 < bits.length
							? Color.rgb(bits[i + 2] & 0xFF, bits[i + 1] & 0xFF, bits[i] & 0xFF) : Color.BLACK;
				} else {
					color = Color.GRAY;
				}
				pattern.setPixel(x, y, color);
			}
		}
	}

	/**
	 * Decodes a device-independent bitmap (BITMAPINFOHEADER or BITMAPCOREHEADER, colour table,
	 * bits) by giving it the BMP file header it lacks. Null when it cannot be decoded.
	 */
	public static Bitmap decodeDib(byte[] dib) {
		if (dib == null || dib.length < 12) {
			return null;
		}
		int headerSize = getInt(dib, 0);
		int colors;
		int entrySize;
		int masks = 0;
		if (headerSize == 12) {
			int bitCount = (dib[10] & 0xFF) | ((dib[11] & 0xFF) << 8);
			colors = bitCount <= 8 ? 1 << bitCount : 0;
			entrySize = 3;
		} else {
			if (dib.length < 40) {
				return null;
			}
			int bitCount = (dib[14] & 0xFF) | ((dib[15] & 0xFF) << 8);
			int compression = getInt(dib, 16);
			int clrUsed = getInt(dib, 32);
			colors = clrUsed != 0 ? clrUsed : (bitCount <= 8 ? 1 << bitCount : 0);
			entrySize = 4;
			if (compression == 3 && headerSize == 40) {
				masks = 12;
			}
		}
		int offBits = 14 + headerSize + masks + colors * entrySize;
		byte[] file = new byte[14 + dib.length];
		file[0] = 'B';
		file[1] = 'M';
		putInt(file, 2, file.length);
		putInt(file, 10, offBits);
		System.arraycopy(dib, 0, file, 14, dib.length);
		return BitmapFactory.decodeByteArray(file, 0, file.length);
	}

	private static int getInt(byte[] b, int off) {
		return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8) | ((b[off + 2] & 0xFF) << 16) | ((b[off + 3] & 0xFF) << 24);
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}

	public Bitmap getPattern() {
		return pattern;
	}

	@Override
	public void draw(PlaybackDevice device) {
		Paint paint = new Paint();
		if (pattern != null) {
			paint.setShader(new BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
		} else {
			paint.setColor(Color.GRAY);
		}
		device.setBrushPaint(paint);
	}

	@Override
	public String toString() {
		return "PatternBrush style " + style + " colorUsage " + colorUsage
				+ (pattern == null ? " (no bitmap)" : " " + pattern.getWidth() + "x" + pattern.getHeight());
	}
}
