/*
 * Reads a word of text alignment flags and forwards the whole value to the device at playback, so
 * flag combinations are decoded there rather than in this record.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the text alignment flags.
 */
public class SetTextAlign extends EMFRecord {

	private int textAlignmentMode;

	public SetTextAlign() {
		super(302);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		textAlignmentMode = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.setTextAlign(textAlignmentMode);
	}

	@Override
	public String toString() {
		return super.toString() + " textAlignmentMode=" + textAlignmentMode;
	}
}
