/*
 * Reads a raster operation, source and destination rectangles, then a DIB filling the rest of the
 * record. Playback draws the source area into the destination, or fills the destination with
 * patBlt when no image decodes.
 */
package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.wmf.objects.PatternBrush;

/**
 * Draws part of a device-independent bitmap stretched into a destination rectangle.
 */
public class StretchDib extends EMFRecord {

	private int rasterOperation;
	private int srcHeight, srcWidth, ySrc, xSrc;
	private int destHeight, destWidth, yDest, xDest;
	private byte[] dib;

	public StretchDib() {
		super(3907);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		rasterOperation = stream.readDWord();
		stream.readWord(); // colour usage
		srcHeight = stream.readSignedShort();
		srcWidth = stream.readSignedShort();
		ySrc = stream.readSignedShort();
		xSrc = stream.readSignedShort();
		destHeight = stream.readSignedShort();
		destWidth = stream.readSignedShort();
		yDest = stream.readSignedShort();
		xDest = stream.readSignedShort();
		// The DIB is what remains of recordSize after 6 bytes and the 22 read above (a DWord, a
		// word, eight shorts); Math.max turns a too-small size into an empty array.
		dib = stream.readByte_(Math.max(0, recordSize - 6 - 22));
	}

	@Override
	public void draw(PlaybackDevice device) {
		RectF dst = new RectF(xDest, yDest, xDest + destWidth, yDest + destHeight);
		// Sorting orders the edges, so negative destination sizes still give a valid rectangle.
		dst.sort();
		Bitmap image = dib.length > 0 ? PatternBrush.decodeDib(dib) : null;
		if (image == null) {
			device.patBlt(dst, rasterOperation);
			return;
		}
		// the source y counts from the bottom row of the DIB
		int top = image.getHeight() - ySrc - Math.abs(srcHeight);
		// Example: a 100-row image with ySrc 10 and srcHeight 20 gives top 70, so rows 70 to 90;
		// abs treats negative source sizes as their magnitude.
		Rect src = new Rect(xSrc, top, xSrc + Math.abs(srcWidth), top + Math.abs(srcHeight));
		// intersect shrinks src to the image bounds; with no overlap, null is passed instead.
		if (!src.intersect(0, 0, image.getWidth(), image.getHeight())) {
			src = null;
		}
		// every raster operation that takes a source is drawn as SRCCOPY
		device.drawBitmap(image, src, dst);
	}
}
