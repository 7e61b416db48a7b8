/*
 * Reads a point, y before x, and at playback passes it to the device as the new current position
 * without drawing anything.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the current position.
 */
public class MoveTo extends EMFRecord {

	private int y;
	private int x;

	public MoveTo() {
		super(532);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// y precedes x in the record, so these reads must not be swapped.
		y = stream.readSignedShort();
		x = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.moveTo(x, y);
	}

	@Override
	public String toString() {
		return super.toString() + " y=" + y + " x=" + x;
	}
}
