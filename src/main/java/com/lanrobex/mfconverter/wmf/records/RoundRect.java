/*
 * Reads a corner-ellipse size and a rectangle, all in reverse order. At playback it adds a rounded
 * rectangle in the sorted box to a path, which the device fills and strokes.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Draws a rectangle with rounded corners, filled and outlined.
 */
public class RoundRect extends EMFRecord {

	private int height;
	private int width;
	private int bottom;
	private int right;
	private int top;
	private int left;

	public RoundRect() {
		super(1564);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The corner size comes first, height before width, followed by bottom, right, top, left.
		height = stream.readSignedShort();
		width = stream.readSignedShort();
		bottom = stream.readSignedShort();
		right = stream.readSignedShort();
		top = stream.readSignedShort();
		left = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path p = new Path();
		// addRoundRect takes corner radii, so the corner ellipse's width and height are made
		// positive and halved. For example, width 20 and height -10 give radii 10 and 5.
		p.addRoundRect(rect(left, top, right, bottom), Math.abs(width) / 2f, Math.abs(height) / 2f, Path.Direction.CW);
		device.fillAndStroke(p);
	}

	/**
	 * Sorting keeps reversed edges from inverting the box that the corners are fitted into.
	 */
	private static RectF rect(int left, int top, int right, int bottom) {
		RectF r = new RectF(left, top, right, bottom);
		r.sort();
		return r;
	}

	@Override
	public String toString() {
		return super.toString() + " height=" + height + " width=" + width + " bottom=" + bottom + " right=" + right + " top=" + top + " left=" + left;
	}
}
