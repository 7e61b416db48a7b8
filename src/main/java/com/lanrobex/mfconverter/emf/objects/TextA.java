package com.lanrobex.mfconverter.emf.objects;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * A text run to draw: its reference point, the string as the metafile stores it (8-bit characters
 * in the font's charset), the ExtTextOut options and rectangle, and the optional character
 * advances.
 */
public class TextA {

	public static final int ETO_OPAQUE = 0x0002;
	public static final int ETO_CLIPPED = 0x0004;

	private Point pos = new Point();
	private byte[] stringBytes = new byte[0];
	private int options;
	private Rect rect;
	private int[] dx;

	public Point getPos() {
		return pos;
	}

	public void setPos(Point pos) {
		this.pos = pos;
	}

	public byte[] getStringBytes() {
		return stringBytes;
	}

	public void setStringBytes(byte[] stringBytes) {
		this.stringBytes = stringBytes == null ? new byte[0] : stringBytes;
	}

	public int getOptions() {
		return options;
	}

	public void setOptions(int options) {
		this.options = options;
	}

	public Rect getRect() {
		return rect;
	}

	public void setRect(Rect rect) {
		this.rect = rect;
	}

	public int[] getDx() {
		return dx;
	}

	public void setDx(int[] dx) {
		this.dx = dx;
	}
}
