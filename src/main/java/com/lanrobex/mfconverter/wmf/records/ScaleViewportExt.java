/*
 * Reads two ratios with the y denominator first and the x numerator last. At playback it passes
 * them to the device as x numerator, x denominator, y numerator, y denominator.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Scales the viewport extent by two ratios.
 */
public class ScaleViewportExt extends EMFRecord {

	private int yDenom;
	private int yNum;
	private int xDenom;
	private int xNum;

	public ScaleViewportExt() {
		super(1042);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		yDenom = stream.readSignedShort();
		yNum = stream.readSignedShort();
		xDenom = stream.readSignedShort();
		xNum = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// The call order is the reverse of the stream order. For example, stored values 1, 2, 3, 4
		// become yDenom 1, yNum 2, xDenom 3, xNum 4, so the call gets (4, 3, 2, 1).
		device.scaleViewportExt(xNum, xDenom, yNum, yDenom);
	}

	@Override
	public String toString() {
		return super.toString() + " yDenom=" + yDenom + " yNum=" + yNum + " xDenom=" + xDenom + " xNum=" + xNum;
	}
}
