/*
 * Reads a mode word and forwards the raw value to the device's setBkMode; nothing here checks it
 * against the two modes in the class comment, so other values reach the device as they are.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the background mode: 1 transparent, 2 opaque.
 */
public class SetBkMode extends EMFRecord {

	private int mode;

	public SetBkMode() {
		super(258);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		mode = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setBkMode(mode);
	}

	@Override
	public String toString() {
		return super.toString() + " mode=" + mode;
	}
}
