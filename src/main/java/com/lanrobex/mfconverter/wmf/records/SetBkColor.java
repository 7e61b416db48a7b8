/*
 * Reads a colour with the stream's readColor and passes it unchanged to the device as the
 * background colour at playback.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the background colour.
 */
public class SetBkColor extends EMFRecord {

	private int color;

	public SetBkColor() {
		super(513);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		color = stream.readColor();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setBkColor(color);
	}

	@Override
	public String toString() {
		// The colour prints as a plain decimal int, not as hex.
		return super.toString() + " color=" + color;
	}
}
