/*
 * Reads two signed offsets, y before x, and at playback passes them to the device to shift the
 * clip. The device takes x first, so the order is swapped back.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Moves the clip region.
 */
public class OffsetClipRgn extends EMFRecord {

	private int yOffset;
	private int xOffset;

	public OffsetClipRgn() {
		super(544);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// Signed reads let the clip move either way; for example, an x offset of -10 moves it ten
		// units toward smaller x.
		yOffset = stream.readSignedShort();
		xOffset = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.offsetClip(xOffset, yOffset);
	}

	@Override
	public String toString() {
		return super.toString() + " yOffset=" + yOffset + " xOffset=" + xOffset;
	}
}
