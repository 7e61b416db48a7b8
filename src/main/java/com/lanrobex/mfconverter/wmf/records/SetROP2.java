/*
 * Reads a raster operation code and passes it to the device's setRop2 at playback; the record
 * neither checks nor interprets the code, so the device decides what it means.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the foreground mix mode (binary raster operation).
 */
public class SetROP2 extends EMFRecord {

	private int drawMode;

	public SetROP2() {
		super(260);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		drawMode = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setRop2(drawMode);
	}

	@Override
	public String toString() {
		return super.toString() + " drawMode=" + drawMode;
	}
}
