package com.lanrobex.mfconverter.wmf.records;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import java.io.IOException;

/**
 * Fills an area with the brush: mode 0 up to a border colour, mode 1 the area of a colour.
 */
public class ExtFloodFill extends EMFRecord {

	private int mode;
	private int color;
	private int y;
	private int x;

	public ExtFloodFill() {
		super(1352);
	}

	@Override
	public void read(InputStreamWrapper stream, int recordSize) throws IOException {
		mode = stream.readWord();
		color = stream.readColor();
		y = stream.readSignedShort();
		x = stream.readSignedShort();
	}

	@Override
	public void draw(PlaybackDevice device) {
		device.floodFill(x, y, color, mode == 1);
	}

	@Override
	public String toString() {
		return super.toString() + " mode=" + mode + " color=" + color + " y=" + y + " x=" + x;
	}
}
