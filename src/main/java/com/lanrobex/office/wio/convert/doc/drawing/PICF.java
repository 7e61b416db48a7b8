package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The 68-byte header of a picture in the Data stream of a .doc file (PICF): the size of the
 * whole picture record, the header size, the metafile mode (mm, 100 for a shape container, 102
 * when a picture name follows), the intended size in twips, the scaling in 1/1000 and the four
 * borders.
 */
public class PICF {

	public static final int SIZE = 68;

	public int lcb;

	public int cbHeader = SIZE;

	public int mm = 0x64;

	private short dxaGoal;

	private short dyaGoal;

	private int mx = 1000;

	private int my = 1000;

	private Brc80 brcTop80 = new Brc80();

	private Brc80 brcLeft80 = new Brc80();

	private Brc80 brcBottom80 = new Brc80();

	private Brc80 brcRight80 = new Brc80();

	public PICF() {
	}

	/**
	 * Reads the header at the stream's position; the stream is left after it.
	 */
	public PICF(IOLEDataStream stream) throws IOException {
		lcb = stream.getInt();
		cbHeader = stream.getUShort();
		mm = stream.getShort();
		stream.seek(OLEOutputStream2.SeekType.current, 6 + 14);
		dxaGoal = stream.getShort();
		dyaGoal = stream.getShort();
		mx = stream.getUShort();
		my = stream.getUShort();
		stream.seek(OLEOutputStream2.SeekType.current, 8 + 2);
		brcTop80 = new Brc80(stream);
		brcLeft80 = new Brc80(stream);
		brcBottom80 = new Brc80(stream);
		brcRight80 = new Brc80(stream);
		stream.seek(OLEOutputStream2.SeekType.current, 4 + 2);
	}

	public void setLcb(int lcb) {
		this.lcb = lcb;
	}

	public short getDxaGoal() {
		return dxaGoal;
	}

	public void setDxaGoal(short dxaGoal) {
		this.dxaGoal = dxaGoal;
	}

	public short getDyaGoal() {
		return dyaGoal;
	}

	public void setDyaGoal(short dyaGoal) {
		this.dyaGoal = dyaGoal;
	}

	public int getMx() {
		return mx;
	}

	public void setMx(int mx) {
		this.mx = mx;
	}

	public int getMy() {
		return my;
	}

	public void setMy(int my) {
		this.my = my;
	}

	public void setBrcTop80(Brc80 brc) {
		brcTop80 = brc;
	}

	public void setBrcLeft80(Brc80 brc) {
		brcLeft80 = brc;
	}

	public void setBrcBottom80(Brc80 brc) {
		brcBottom80 = brc;
	}

	public void setBrcRight80(Brc80 brc) {
		brcRight80 = brc;
	}

	public void write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(lcb);
		stream.putShort((short) SIZE);
		stream.putShort((short) mm);
		stream.putShort((short) 0); // xExt
		stream.putShort((short) 0); // yExt
		stream.putShort((short) 0); // swHMF
		for (int i = 0; i < 14; i++) {
			stream.putByte((byte) 0); // innerHeader
		}
		stream.putShort(dxaGoal);
		stream.putShort(dyaGoal);
		stream.putShort((short) mx);
		stream.putShort((short) my);
		for (int i = 0; i < 4; i++) {
			stream.putShort((short) 0); // dxa/dyaReserved1, 2
		}
		stream.putByte((byte) 0); // fReserved
		stream.putByte((byte) 0); // bpp
		brcTop80.write(stream);
		brcLeft80.write(stream);
		brcBottom80.write(stream);
		brcRight80.write(stream);
		stream.putShort((short) 0); // dxaReserved3
		stream.putShort((short) 0); // dyaReserved3
		stream.putShort((short) 0); // cProps
	}
}
