/*
 * Reads a font definition through FontObj's constructor and on playback passes that object to the
 * device's saveRecordObject.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.wmf.objects.FontObj;

/**
 * Creates a font in the object table.
 */
public class CreateFontIndirect extends EMFRecord {

	private FontObj font;

	public CreateFontIndirect() {
		super(763);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// recordSize counts the whole record, its six header bytes included, while the stream
		// holds only the parameters.
		font = new FontObj(stream, recordSize);
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveRecordObject(font);
	}

	@Override
	public String toString() {
		return super.toString() + " " + font;
	}
}
