/*
 * Reads one signed value and, at playback, passes it unchanged to the device's restoreDC, which
 * decides which saved state it refers to.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Restores a saved device state; negative values count back from the last save.
 */
public class RestoreDC extends EMFRecord {

	private int savedDC;

	public RestoreDC() {
		super(295);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// A signed read keeps relative values such as -1 negative instead of turning them into
		// large positive numbers.
		savedDC = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.restoreDC(savedDC);
	}

	@Override
	public String toString() {
		return super.toString() + " savedDC=" + savedDC;
	}
}
