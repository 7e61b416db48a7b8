package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A border of a .doc file in its 4-byte form (Brc80): width in eighths of a point, style
 * (BrcType code), colour index, and the space, shadow and frame bits.
 */
public class Brc80 {

	public static final int SIZE = 4;

	private short dptLineWidth;

	private int brcType;

	private short ico;

	private int flags;

	public Brc80() {
	}

	public Brc80(IOLEDataStream stream) throws IOException {
		dptLineWidth = stream.getUByte();
		brcType = stream.getUByte();
		ico = stream.getUByte();
		flags = stream.getUByte();
	}

	public short getDptLineWidth() {
		return dptLineWidth;
	}

	public void setDptLineWidth(short dptLineWidth) {
		this.dptLineWidth = dptLineWidth;
	}

	public int getBrcType() {
		return brcType;
	}

	public void setBrcType(int brcType) {
		this.brcType = brcType;
	}

	public short getIco() {
		return ico;
	}

	public void setIco(short ico) {
		this.ico = ico;
	}

	/**
	 * Space between border and text, in points (0..31).
	 */
	public int getDptSpace() {
		return flags & 0x1F;
	}

	public boolean isShadow() {
		return (flags & 0x20) != 0;
	}

	public void write(OLEOutputStream2 stream) throws IOException {
		stream.putByte((byte) Math.min(255, Math.max(0, dptLineWidth)));
		stream.putByte((byte) brcType);
		stream.putByte((byte) ico);
		stream.putByte((byte) flags);
	}
}
