/*
 * Reads a position, a byte string, option flags, an optional rectangle and optional per-character
 * advances. At playback these are packed into a TextA and passed to the device to draw. The
 * rectangle and advances stay null when the record does not carry them.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.emf.objects.TextA;

/**
 * Draws a string at a point, optionally over an opaque or clipping rectangle and with given
 * character advances.
 */
public class ExtTextOut extends EMFRecord {

	private int x, y;
	private int options;
	private Rect rect;
	private byte[] string = new byte[0];
	private int[] dx;

	public ExtTextOut() {
		super(2610);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		y = stream.readSignedShort();
		x = stream.readSignedShort();
		// A negative character count is clamped to zero, so no string bytes or advances are read.
		int length = Math.max(0, stream.readSignedShort());
		options = stream.readWord();
		// used counts the bytes the record has taken so far, for comparing against recordSize
		// below.
		int used = 6 + 8;
		// The four rectangle values are present only when the opaque or clipped flag is set.
		if ((options & (TextA.ETO_OPAQUE | TextA.ETO_CLIPPED)) != 0) {
			int left = stream.readSignedShort();
			int top = stream.readSignedShort();
			int right = stream.readSignedShort();
			int bottom = stream.readSignedShort();
			rect = new Rect(left, top, right, bottom);
			rect.sort();
			used += 8;
		}
		string = stream.readByte_(length);
		// The string is padded to an even length; for example, length 5 reads one pad byte, and
		// used grows by 6.
		if (length % 2 == 1) {
			stream.readByte();
		}
		used += length + length % 2;
		// Advances are read only if enough bytes remain. For example, with recordSize 40 and
		// length 5, used is 14+6=20, and 20 ≥ 10, so 5 advances are read.
		if (recordSize - used >= length * 2 && length > 0) {
			dx = new int[length];
			for (int i = 0; i < length; i++) {
				dx[i] = stream.readSignedShort();
			}
		}
	}

	@Override
	public void draw(PlaybackDevice device) {
		TextA text = new TextA();
		text.setPos(new Point(x, y));
		text.setStringBytes(string);
		text.setOptions(options);
		text.setRect(rect);
		text.setDx(dx);
		device.drawText(text, 1, 1f, 1f);
	}

	@Override
	public String toString() {
		return super.toString() + " text: " + new String(string) + " x: " + x + " y: " + y;
	}
}
