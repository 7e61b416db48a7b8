/*
 * Reads a colour and one point, then paints that single pixel through the device at playback.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets one pixel to a colour.
 */
public class SetPixel extends EMFRecord {

	private int color;
	private int y;
	private int x;

	public SetPixel() {
		super(1055);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The file order is colour, y, x; draw swaps the point back to x, y, so reordering these
		// reads would transpose the pixel.
		color = stream.readColor();
		y = stream.readSignedShort();
		x = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setPixel(x, y, color);
	}

	@Override
	public String toString() {
		return super.toString() + " color=" + color + " y=" + y + " x=" + x;
	}
}
