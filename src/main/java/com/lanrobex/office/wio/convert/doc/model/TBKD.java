package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * A text box break of a .doc file (TBKD, 6 bytes): which text box story (its index in the
 * FTXBXS plex) the piece of text belongs to.
 */
public class TBKD {

	public static final int SIZE = 6;

	public short itxbxs;

	public short dcpDepend;

	public short flags;

	public static TBKD createTBKD(short itxbxs) {
		TBKD t = new TBKD();
		t.itxbxs = itxbxs;
		return t;
	}

	/**
	 * The closing entry, belonging to no story.
	 */
	public static TBKD createLastTBKD() {
		TBKD t = new TBKD();
		t.itxbxs = -1;
		return t;
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putShort(itxbxs);
		stream.putShort(dcpDepend);
		stream.putShort(flags);
		return SIZE;
	}
}
