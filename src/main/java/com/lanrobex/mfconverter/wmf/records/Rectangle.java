/*
 * Reads a rectangle in reverse order, bottom first. At playback it adds the sorted rectangle to a
 * path, which the device fills and strokes.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;
import android.graphics.RectF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Draws a rectangle, filled with the brush and outlined with the pen.
 */
public class Rectangle extends EMFRecord {

	private int bottom;
	private int right;
	private int top;
	private int left;

	public Rectangle() {
		super(1051);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The record stores bottom, right, top, left, so these reads must keep this order.
		bottom = stream.readSignedShort();
		right = stream.readSignedShort();
		top = stream.readSignedShort();
		left = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		Path p = new Path();
		p.addRect(rect(left, top, right, bottom), Path.Direction.CW);
		device.fillAndStroke(p);
	}

	/**
	 * Sorting keeps reversed edges from giving an inverted rectangle. For example, top 50 and
	 * bottom 10 become top 10 and bottom 50, so the path covers the same area.
	 */
	private static RectF rect(int left, int top, int right, int bottom) {
		RectF r = new RectF(left, top, right, bottom);
		r.sort();
		return r;
	}

	@Override
	public String toString() {
		return super.toString() + " bottom=" + bottom + " right=" + right + " top=" + top + " left=" + left;
	}
}
