/*
 * Reads a rectangle in reverse order, bottom first. At playback it sorts the rectangle and hands
 * it to the device to remove from the current clip.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.RectF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Takes a rectangle out of the clip region.
 */
public class ExcludeClipRect extends EMFRecord {

	private int bottom;
	private int right;
	private int top;
	private int left;

	public ExcludeClipRect() {
		super(1045);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The record stores bottom, right, top, left, so these reads must run in this order.
		bottom = stream.readSignedShort();
		right = stream.readSignedShort();
		top = stream.readSignedShort();
		left = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.excludeClipRect(rect(left, top, right, bottom));
	}

	/**
	 * Sorting makes reversed edges describe the same area; for example, top 40 and bottom 5 become
	 * top 5 and bottom 40.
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
