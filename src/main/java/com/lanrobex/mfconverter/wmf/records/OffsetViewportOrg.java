/*
 * Reads two signed offsets, y before x, and at playback passes them to the device to shift the
 * viewport origin. The device call takes x first, so the arguments are swapped back.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Moves the viewport origin.
 */
public class OffsetViewportOrg extends EMFRecord {

	private int yOffset;
	private int xOffset;

	public OffsetViewportOrg() {
		super(529);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// Offsets are signed, so the origin can move toward smaller as well as larger coordinates.
		yOffset = stream.readSignedShort();
		xOffset = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.offsetViewportOrg(xOffset, yOffset);
	}

	@Override
	public String toString() {
		return super.toString() + " yOffset=" + yOffset + " xOffset=" + xOffset;
	}
}
