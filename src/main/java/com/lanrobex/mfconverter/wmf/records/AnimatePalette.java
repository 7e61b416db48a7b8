package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Replaces entries of the selected palette; playback is true colour.
 */
public class AnimatePalette extends EMFRecord {

	private int start;
	private int numberOfEntries;

	public AnimatePalette() {
		super(1078);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		start = stream.readWord();
		numberOfEntries = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// true-colour playback: palettes have no effect
	}

	@Override
	public String toString() {
		return super.toString() + " start=" + start + " numberOfEntries=" + numberOfEntries;
	}
}
