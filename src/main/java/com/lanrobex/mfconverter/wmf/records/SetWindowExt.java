/*
 * Reads a window extent as two signed shorts and sets it on the device at playback.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the window extent.
 */
public class SetWindowExt extends EMFRecord {

	private int y;
	private int x;

	public SetWindowExt() {
		super(524);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// y comes first in the record and x second; draw swaps them into setWindowExt(x, y), so
		// these reads must stay in this order.
		y = stream.readSignedShort();
		x = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setWindowExt(x, y);
	}

	@Override
	public String toString() {
		return super.toString() + " y=" + y + " x=" + x;
	}
}
