/*
 * Reads the extra inter-character spacing and hands it to the device at playback.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the extra space added between characters.
 */
public class SetTextCharExtra extends EMFRecord {

	private int charExtra;

	public SetTextCharExtra() {
		super(264);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// Read signed, so a stored 0xFFFE reaches the device as -2, negative spacing that tightens
		// text, instead of as a large positive gap.
		charExtra = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setTextCharExtra(charExtra);
	}

	@Override
	public String toString() {
		return super.toString() + " charExtra=" + charExtra;
	}
}
