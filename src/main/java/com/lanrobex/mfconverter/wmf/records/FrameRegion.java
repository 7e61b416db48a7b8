/*
 * Turns a region into a border band and fills that band with a brush from the object table. It
 * cuts an inset rectangle from the region's outline and passes the remainder to FillRegion.fill.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Draws a border of the given width and height around a region with a brush of the object table.
 */
public class FrameRegion extends EMFRecord {

	private int region;
	private int brush;
	private int height;
	private int width;

	public FrameRegion() {
		super(1065);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		region = stream.readWord();
		brush = stream.readWord();
		height = stream.readSignedShort();
		width = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		Object r = device.getRecordObject(region);
		// Returns without drawing when the slot is empty or holds something other than a region.
		if (!(r instanceof CreateRegion.Region)) {
			return;
		}
		android.graphics.RectF b = ((CreateRegion.Region) r).getBounds();
		// getPath returns a copy, so the op below leaves the stored region unchanged.
		Path frame = ((CreateRegion.Region) r).getPath();
		Path inner = new Path();
		// The inset moves the left and right edges in by width and the top and bottom in by
		// height. For example, bounds 0,0,100,50 with width 5 and height 3 give an inner rectangle
		// of 5,3,95,47.
		inner.addRect(b.left + width, b.top + height, b.right - width, b.bottom - height, Path.Direction.CW);
		frame.op(inner, Path.Op.DIFFERENCE);
		FillRegion.fill(device, region, brush, frame);
	}
}
