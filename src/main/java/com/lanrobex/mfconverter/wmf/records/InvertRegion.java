/*
 * Looks up a region by index and paints it straight onto the device canvas in white with the
 * difference blend mode. Each pixel becomes one minus its value, which inverts its colour. This
 * uses its own paint, not the device's brush or pen.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.BlendMode;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Inverts the colours of a region.
 */
public class InvertRegion extends EMFRecord {

	private int region;

	public InvertRegion() {
		super(298);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		region = stream.readWord();
	}

	/**
	 * Returns a copy of the region's outline, or null when the slot is empty or holds another
	 * type.
	 */
	private Path regionPath(PlaybackDevice device) {
		Object o = device.getRecordObject(region);
		return o instanceof CreateRegion.Region ? ((CreateRegion.Region) o).getPath() : null;
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path p = regionPath(device);
		// BlendMode exists only from API 29, so older systems draw nothing here, as does a missing
		// region.
		if (p != null && Build.VERSION.SDK_INT >= 29) {
			Paint paint = new Paint();
			paint.setColor(Color.WHITE);
			paint.setBlendMode(BlendMode.DIFFERENCE);
			device.getCanvas().drawPath(p, paint);
		}
	}
}
