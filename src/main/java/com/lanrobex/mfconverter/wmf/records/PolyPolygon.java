/*
 * Reads every polygon's point count first, then every point of every polygon. At playback it joins
 * them into one path of closed subpaths, which the device fills and strokes in a single call.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;

/**
 * Draws several closed polygons as one shape, filled (by the fill mode) and outlined.
 */
public class PolyPolygon extends EMFRecord {

	private int[][] xs = new int[0][];
	private int[][] ys = new int[0][];

	public PolyPolygon() {
		super(1336);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// A negative polygon count is clamped to zero, leaving both arrays empty.
		int polygons = Math.max(0, stream.readWord());
		xs = new int[polygons][];
		ys = new int[polygons][];
		// All counts come before any coordinates, so this first pass sizes the arrays. For
		// example, counts 3 and 4 mean 7 point pairs follow.
		for (int i = 0; i < polygons; i++) {
			int n = stream.readWord();
			xs[i] = new int[n];
			ys[i] = new int[n];
		}
		for (int i = 0; i < polygons; i++) {
			for (int j = 0; j < xs[i].length; j++) {
				xs[i][j] = stream.readSignedShort();
				ys[i][j] = stream.readSignedShort();
			}
		}
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path p = new Path();
		for (int i = 0; i < xs.length; i++) {
			// A polygon with fewer than two points adds nothing to the path, but it still occupies
			// its slot in the arrays.
			if (xs[i].length < 2) {
				continue;
			}
			p.moveTo(xs[i][0], ys[i][0]);
			for (int j = 1; j < xs[i].length; j++) {
				p.lineTo(xs[i][j], ys[i][j]);
			}
			p.close();
		}
		// One fillAndStroke covers every subpath, so overlapping polygons interact through the
		// fill mode.
		device.fillAndStroke(p);
	}
}
