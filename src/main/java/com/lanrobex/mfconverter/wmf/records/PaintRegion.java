/*
 * Looks up a region by index and, at playback, fills a copy of its outline with the device's
 * current brush paint. Unlike FillRegion, it uses no brush from the object table.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Fills a region with the selected brush.
 */
public class PaintRegion extends EMFRecord {

	private int region;

	public PaintRegion() {
		super(299);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		region = stream.readWord();
	}

	/**
	 * Returns a copy of the outline, or null when the slot is empty or holds another object type.
	 */
	private Path regionPath(PlaybackDevice device) {
		Object o = device.getRecordObject(region);
		return o instanceof CreateRegion.Region ? ((CreateRegion.Region) o).getPath() : null;
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path p = regionPath(device);
		// A missing region makes this record draw nothing.
		if (p != null) {
			device.fillShape(p, device.getBrushPaint());
		}
	}
}
