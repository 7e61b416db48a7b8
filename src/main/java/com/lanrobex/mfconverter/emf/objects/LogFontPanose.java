/*
 * Reads an extended font description: the base LogFont fields, then the full name, style name,
 * size, match, vendor and culture values, and a Panose block. Reading happens inside the
 * constructor, so the stream must already sit at the start of the font data.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.PlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

public class LogFontPanose extends LogFont{
	private String fullName, style;
	private int  culture,styleSize;
	private int match;
	private byte[] vendorID;
	private Panose panose;
	/**
	 * The size argument is ignored; read gets 0 and consumes a fixed sequence of fields.
	 */
	public LogFontPanose(InputStreamWrapper data, long size) throws IOException {
		this.read(data, 0);
	}

	@Override
	public void createFontPaint(PlaybackDevice target) {
		super.createFontPaint(target);
	}

	@Override
	public void read(InputStreamWrapper data, int size) throws IOException {
		super.read(data, size);
		fullName = data.readWChar(64);
		style = data.readWChar(32);
		// The version and reserved DWords are read and dropped only to keep the stream aligned
		// with the fields after them.
		data.readDWord();//version
		styleSize = data.readDWord();
		match = data.readDWord();
		data.readDWord();//reserved
		vendorID = data.readByte_(4);
		culture = data.readDWord();
		
		panose = new Panose();
		panose.read(data, 0);
		
		// The trailing pad word is consumed so that the stream ends just past this structure.
		data.readWord();//pad
	}

	@Override
	public String toString() {
		return super.toString() + "\nLogFontPanose" +" fullName: " + fullName + "\nstyle: " + style +"\nstyleSize: " + styleSize + "\n";
	}

}
