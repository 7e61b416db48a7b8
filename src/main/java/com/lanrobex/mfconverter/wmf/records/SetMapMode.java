/*
 * Reads the mapping mode as a raw word and turns it into a MapModeEnum only at playback; toString
 * shows the raw number.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.enums.MapModeEnum;
import java.io.IOException;

/**
 * Sets the mapping mode.
 */
public class SetMapMode extends EMFRecord {

	private int mode;

	public SetMapMode() {
		super(259);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		mode = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// What an unmatched value yields depends on MapModeEnum.findByVal, since its result goes
		// straight to the device.
		device.setMapMode(MapModeEnum.findByVal(mode));
	}

	@Override
	public String toString() {
		return super.toString() + " mode=" + mode;
	}
}
