package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Resizes a logical palette; playback is true colour, so palettes do not change drawing.
 */
public class ResizePalette extends EMFRecord {

	private int numberOfEntries;

	public ResizePalette() {
		super(313);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		numberOfEntries = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// true-colour playback: palettes have no effect
	}

	@Override
	public String toString() {
		return super.toString() + " numberOfEntries=" + numberOfEntries;
	}
}
