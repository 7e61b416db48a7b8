/*
 * Reads a signed point count and that many x, y pairs. At playback it joins them into one closed
 * path, which the device fills and strokes.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Draws a closed polygon, filled with the brush and outlined with the pen.
 */
public class Polygon extends EMFRecord {

	private int[] xs = new int[0];
	private int[] ys = new int[0];

	public Polygon() {
		super(804);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// A negative count is clamped to zero, so no points are read and nothing is drawn.
		int count = stream.readSignedShort();
		xs = new int[Math.max(0, count)];
		ys = new int[xs.length];
		for (int i = 0; i < xs.length; i++) {
			xs[i] = stream.readSignedShort();
			ys[i] = stream.readSignedShort();
		}
	}

	@Override
	public void draw(PlaybackDevice device) {
		// With fewer than two points there is no edge, so the record draws nothing.
		if (xs.length < 2) {
			return;
		}
		Path p = new Path();
		p.moveTo(xs[0], ys[0]);
		for (int i = 1; i < xs.length; i++) {
			p.lineTo(xs[i], ys[i]);
		}
		// close adds the final edge from the last point back to the first; for example, three
		// points give a triangle.
		p.close();
		device.fillAndStroke(p);
	}

	@Override
	public String toString() {
		return super.toString() + " points=" + xs.length;
	}
}
