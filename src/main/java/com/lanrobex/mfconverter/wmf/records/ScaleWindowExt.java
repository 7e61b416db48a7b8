/*
 * Parameter record that reads four 16-bit values and, at playback, hands them to the device to
 * rescale the window extent; draw only forwards what read stored.
 */
package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Scales the window extent by two ratios.
 */
public class ScaleWindowExt extends EMFRecord {

	private int yDenom;
	private int yNum;
	private int xDenom;
	private int xNum;

	public ScaleWindowExt() {
		super(1040);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The record stores y denominator, y numerator, x denominator, x numerator; draw reorders
		// them into the device's x-first argument order.
		yDenom = stream.readSignedShort();
		yNum = stream.readSignedShort();
		xDenom = stream.readSignedShort();
		xNum = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.scaleWindowExt(xNum, xDenom, yNum, yDenom);
	}

	@Override
	public String toString() {
		return super.toString() + " yDenom=" + yDenom + " yNum=" + yNum + " xDenom=" + xDenom + " xNum=" + xNum;
	}
}
