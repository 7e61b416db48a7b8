package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Sets the extra space of break characters; text runs here are drawn unjustified.
 */
public class SetTextJustification extends EMFRecord {

	private int breakCount;
	private int breakExtra;

	public SetTextJustification() {
		super(522);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		breakCount = stream.readWord();
		breakExtra = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// justification applies to layout that the metafile already did
	}

	@Override
	public String toString() {
		return super.toString() + " breakCount=" + breakCount + " breakExtra=" + breakExtra;
	}
}
