package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Path;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.wmf.enums.EscapeFunctionEnum;

import java.io.IOException;

public class Escape extends EMFRecord {

	/*
	 * The record contains an escapeFunc field, a byteCount field, and an
	 * escape field that contains implementation-defined information.
	 */

	private EscapeFunctionEnum escapeFunction;

	private int byteCount;

	private byte escapeData[];


	public Escape() {
		super(1574);
	}

	@Override
	public void draw(PlaybackDevice device) {

		// Only the three path functions change device state; every other escape function is read
		// and then ignored.
		switch (this.escapeFunction) {

		case BEGIN_PATH:
			device.setPathStarted(true);
			device.setPath(new Path());
			break;

		case END_PATH:
			device.setPathStarted(false);
			if (device.getPath() != null) {
				if (device.getCurrentFigure() != null)
					device.addToPath(device.getCurrentFigure());
			}
			break;

		// The old clip is dropped first, so the path replaces it rather than intersecting it. The
		// path is cleared only when no path bracket is still open.
		case CLIP_TO_PATH:
			device.removeClip();
			if (device.getPath() != null) {
				if (device.getCurrentFigure() != null)
					device.addToPath(device.getCurrentFigure());
				device.getCanvas().clipPath(device.getPath());
				if (!device.isPathStarted())
					device.setPath(null);
			}
			break;

		}

	}

	/**
	 * The data bytes are consumed even though drawing never uses them, keeping the stream at the
	 * end of this record.
	 */
	@Override
	public void read(InputStreamWrapper stream, int recordSize)
			throws IOException {

		/*
		 * EscapeFunc (2 bytes): An enumeration value that identifies the
		 * printer function.
		 */
		this.escapeFunction = EscapeFunctionEnum.findByIndex(stream.readWord());

		/*
		 * ByteCount (2 bytes): An unsigned integer that defines the size, in
		 * bytes, of the data array.
		 */
		this.byteCount = stream.readWord();

		/*
		 * escapedata (variable): A byte array that contains data for the
		 * printer escape function. The format and contents of this array are
		 * determined by the printer driver.
		 */
		this.escapeData = stream.readByte_(this.byteCount);

	}
	
	@Override
	public String toString() {
		return super.toString() + " " + this.escapeFunction.name();
	}

}
