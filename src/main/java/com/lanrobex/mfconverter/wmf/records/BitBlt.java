package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;

import java.io.IOException;
import com.lanrobex.mfconverter.wmf.objects.PatternBrush;

/**
 * A bit-block transfer: without a bitmap it fills the destination by the raster operation (as
 * PatBlt); with a device-dependent bitmap it draws that bitmap there.
 */
public class BitBlt extends EMFRecord {

	private int rasterOperation;
	private int height, width, yDest, xDest;
	private Bitmap bitmap;

	public BitBlt() {
		super(2338);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		rasterOperation = stream.readDWord();
		stream.readSignedShort(); // y source
		stream.readSignedShort(); // x source
		boolean withBitmap = recordSize > 24;
		if (!withBitmap) {
			stream.readWord(); // reserved
		}
		height = stream.readSignedShort();
		width = stream.readSignedShort();
		yDest = stream.readSignedShort();
		xDest = stream.readSignedShort();
		if (withBitmap) {
			PatternBrush pb = new PatternBrush();
			pb.readBitmap16(stream, recordSize, false);
			bitmap = pb.getPattern();
		}
	}

	@Override
	public void draw(PlaybackDevice device) {
		RectF dst = new RectF(xDest, yDest, xDest + width, yDest + height);
		dst.sort();
		if (bitmap != null) {
			device.drawBitmap(bitmap, null, dst);
		} else {
			device.patBlt(dst, rasterOperation);
		}
	}
}
