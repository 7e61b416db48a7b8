/*
 * Reads a palette index so the record can be parsed and printed, but playback ignores it: draw is
 * empty and the index shows up only in toString.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Selects a palette; playback is true colour.
 */
public class SelectPalette extends EMFRecord {

	/**
	 * Kept only for toString output.
	 */
	private int palette;

	public SelectPalette() {
		super(564);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		palette = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// true-colour playback: palettes have no effect
	}

	@Override
	public String toString() {
		return super.toString() + " palette=" + palette;
	}
}
