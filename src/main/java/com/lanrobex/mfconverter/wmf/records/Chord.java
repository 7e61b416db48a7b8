package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Draws an ellipse segment cut by a line, filled and outlined. The arc runs counterclockwise from the radial through the start point to the one through
 * the end point; equal points give the whole ellipse.
 */
public class Chord extends EMFRecord {

	private int yEnd, xEnd, yStart, xStart, bottom, right, top, left;

	public Chord() {
		super(2096);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		yEnd = stream.readSignedShort();
		xEnd = stream.readSignedShort();
		yStart = stream.readSignedShort();
		xStart = stream.readSignedShort();
		bottom = stream.readSignedShort();
		right = stream.readSignedShort();
		top = stream.readSignedShort();
		left = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		RectF oval = new RectF(left, top, right, bottom);
		oval.sort();
		float cx = oval.centerX();
		float cy = oval.centerY();
		float start = (float) Math.toDegrees(Math.atan2((yStart - cy) * oval.width(), (xStart - cx) * oval.height()));
		float end = (float) Math.toDegrees(Math.atan2((yEnd - cy) * oval.width(), (xEnd - cx) * oval.height()));
		float sweep = end - start;
		while (sweep > 0) {
			sweep -= 360;
		}
		if (sweep == 0) {
			sweep = -360;
		}
		Path p = new Path();
		p.arcTo(oval, start, sweep, true);
		p.close();
		device.fillAndStroke(p);
	}
}
