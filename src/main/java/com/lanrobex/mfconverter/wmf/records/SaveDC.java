/*
 * Has no parameters; reading consumes nothing, and playback only calls the device's saveDC.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Saves the device state for a later RestoreDC.
 */
public class SaveDC extends EMFRecord {

	public SaveDC() {
		super(30);
	}

	/**
	 * Nothing follows the record header, so the stream position is left untouched.
	 */
	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveDC();
	}
}
