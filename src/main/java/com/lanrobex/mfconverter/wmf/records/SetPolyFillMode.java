/*
 * Reads the polygon fill mode as a raw word and forwards it unchanged to the device; values other
 * than the two in the class comment are not filtered here.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the polygon fill mode: 1 alternate, 2 winding.
 */
public class SetPolyFillMode extends EMFRecord {

	private int mode;

	public SetPolyFillMode() {
		super(262);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		mode = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setPolyFillMode(mode);
	}

	@Override
	public String toString() {
		return super.toString() + " mode=" + mode;
	}
}
