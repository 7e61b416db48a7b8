/*
 * Reads a raster operation code and a rectangle given as size plus corner. At playback it rebuilds
 * the rectangle as left, top, right, bottom and passes it with the code to the device.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.RectF;
import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Fills a rectangle by a raster operation with the brush.
 */
public class PATBLT extends EMFRecord {

	private int rasterOperation;
	private int height;
	private int width;
	private int yLeft;
	private int xLeft;

	public PATBLT() {
		super(1565);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		// The operation is a double word and comes before the four signed shorts.
		rasterOperation = stream.readDWord();
		height = stream.readSignedShort();
		width = stream.readSignedShort();
		yLeft = stream.readSignedShort();
		xLeft = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		// The right and bottom edges are the corner plus width and height. For example, corner
		// (10, 20) with width 30 and height 5 gives 10,20,40,25.
		device.patBlt(new RectF(xLeft, yLeft, xLeft + width, yLeft + height), rasterOperation);
	}

	@Override
	public String toString() {
		return super.toString() + " rasterOperation=" + rasterOperation + " height=" + height + " width=" + width + " yLeft=" + yLeft + " xLeft=" + xLeft;
	}
}
