/*
 * Reads a colour with readColor and sets it as the device's text colour at playback, the text
 * counterpart of SetBkColor.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the text colour.
 */
public class SetTextColor extends EMFRecord {

	private int color;

	public SetTextColor() {
		super(521);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		color = stream.readColor();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setTextColor(color);
	}

	@Override
	public String toString() {
		// Prints the colour as a decimal int.
		return super.toString() + " color=" + color;
	}
}
