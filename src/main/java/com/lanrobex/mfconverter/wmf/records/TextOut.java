package com.lanrobex.mfconverter.wmf.records;

import android.graphics.Point;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.emf.EMFRecord;
import com.lanrobex.mfconverter.emf.objects.TextA;

import java.io.IOException;

public class TextOut extends EMFRecord {

	private int sLen;

	private byte[] string;

	private int xStart;

	private int yStart;

	public TextOut() {
		super(1313);
	}

	@Override
	public void draw(PlaybackDevice device) {

		TextA drawingTool = new TextA();
		drawingTool.setPos(new Point(this.xStart, this.yStart));

		drawingTool.setStringBytes(this.string);

		device.drawText(drawingTool, 2, 1f, 1f);
	}

	/**
	 * Fields are read in file order: length, string bytes, an optional pad byte, then y before x.
	 */
	@Override
	public void read(InputStreamWrapper stream, int recordSize)
			throws IOException {

		/*
		 * int16 sLen;
		 * The length of the string, in bytes. A non-positive value is read as its absolute value.
		 */
		this.sLen  = stream.readSignedShort();

		// A non-positive length is taken as its absolute value, and no string bytes are read if
		// that is not below recordSize - 6. Example: -5 with recordSize 20 reads 5 bytes, then one
		// pad byte because 5 is odd.
		if (this.sLen <= 0) {
			
			this.sLen = Math.abs(this.sLen);
			if (this.sLen >= recordSize - 6)
				this.string = new byte[0];
			else
				this.string = stream.readByte_(this.sLen);
			
		} else
			this.string = stream.readByte_(this.sLen);

		/*
		 * If the value of stringLength is odd, the record SHOULD include a reserved PadString field.
		 */
		if (this.sLen % 2 == 1)
			stream.readByte();

		/*
		 * int16 yStart;
		 * The y-coordinate, in logical units, where the text string begins.
		 */
		this.yStart = stream.readSignedShort();

		/*
		 * int16 xStart;
		 * The x-coordinate, in logical units, where the text string begins.
		 */
		this.xStart = stream.readSignedShort();

	}
	
	@Override
	public String toString() {
		return super.toString() + " text: " + new String(this.string) + " x: " + this.xStart + " y: " + this.yStart;
	}

}
