package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Paint;

import com.lanrobex.mfconverter.base.DrawableObject;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Fills a region with a brush of the object table, leaving the selected brush as it was.
 */
public class FillRegion extends EMFRecord {

	private int region;
	private int brush;

	public FillRegion() {
		super(552);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		region = stream.readWord();
		brush = stream.readWord();
	}

	@Override
	public void draw(PlaybackDevice device) {
		fill(device, region, brush, null);
	}

	/**
	 * Fills (outline null) or frames the region with the brush: the brush is selected for the
	 * paint, then the device's own brush is put back.
	 */
	static void fill(PlaybackDevice device, int region, int brush, android.graphics.Path outline) {
		Object r = device.getRecordObject(region);
		DrawableObject b = device.getRecordObject(brush);
		if (!(r instanceof CreateRegion.Region) || b == null) {
			return;
		}
		Paint saved = device.getBrushPaint();
		b.draw(device);
		Paint paint = device.getBrushPaint();
		device.setBrushPaint(saved);
		device.fillShape(outline != null ? outline : ((CreateRegion.Region) r).getPath(), paint);
	}
}
