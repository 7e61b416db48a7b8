package com.lanrobex.office.drawing.oliveart.type;

/**
 * A colour of the drawing's most-recently-used list: red, green, blue and a flags byte.
 */
public class OliveArtOCR {

	private byte red;
	private byte green;
	private byte blue;
	private byte flags;

	public OliveArtOCR(byte[] data) {
		red = data[0];
		green = data[1];
		blue = data[2];
		flags = data[3];
	}

	public OliveArtOCR(byte red, byte green, byte blue, byte flags) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.flags = flags;
	}

	public byte getRed() {
		return red;
	}

	public byte getGreen() {
		return green;
	}

	public byte getBlue() {
		return blue;
	}

	public byte getFlags() {
		return flags;
	}
}
