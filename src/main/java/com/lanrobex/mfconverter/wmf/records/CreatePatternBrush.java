/*
 * Reads a Bitmap16 pattern into a PatternBrush and on playback passes that brush to
 * saveRecordObject. The brush's own draw sets a repeating BitmapShader, or grey when it has no
 * bitmap.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.wmf.objects.PatternBrush;

/**
 * Creates a brush from a device-dependent (Bitmap16) pattern in the object table.
 */
public class CreatePatternBrush extends EMFRecord {

	private PatternBrush brush;

	public CreatePatternBrush() {
		super(505);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		brush = new PatternBrush();
		// Expects 18 reserved bytes after the Bitmap16 header. A zero or negative width, height or
		// row size leaves the brush without a bitmap, so it paints grey.
		brush.readBitmap16(stream, recordSize);
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.saveRecordObject(brush);
	}

	@Override
	public String toString() {
		return super.toString() + " " + brush;
	}
}
