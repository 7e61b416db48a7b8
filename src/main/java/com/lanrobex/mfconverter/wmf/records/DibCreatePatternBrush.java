/*
 * Reads a pattern brush record from the metafile stream, and during playback passes that brush to
 * the device through saveRecordObject.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.objects.PatternBrush;

import java.io.IOException;

public class DibCreatePatternBrush extends EMFRecord {

	private PatternBrush brush;

	public DibCreatePatternBrush() {
		super(322);
	}

	@Override
	public void draw(PlaybackDevice device) {

		device.saveRecordObject(brush);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize)
			throws IOException {

		// read must run before draw or toString, since brush stays null until it does.
		brush = new PatternBrush();
		brush.read(stream, recordSize);

	}

	@Override
	public String toString() {
		return super.toString() + " " + brush.toString();
	}

}
