/*
 * Reads a window origin as two signed shorts and sets it on the device at playback.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the window origin.
 */
public class SetWindowOrg extends EMFRecord {

	private int y;
	private int x;

	public SetWindowOrg() {
		super(523);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The record holds y before x; draw swaps them into setWindowOrg(x, y), so these reads
		// must stay in this order.
		y = stream.readSignedShort();
		x = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setWindowOrg(x, y);
	}

	@Override
	public String toString() {
		return super.toString() + " y=" + y + " x=" + x;
	}
}
