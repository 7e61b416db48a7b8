package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The data of a text box story of a .doc file (FTXBXS, 22 bytes): for a story in use, how many
 * text boxes share it and the shape id (lid); the last entry of the plex closes the list.
 */
public class FTXBXS {

	public static final int SIZE = 22;

	public int cTxbxOrNextReuse;

	public int cReusable;

	public boolean fReusable;

	public int lid;

	public int txidUndo;

	public static FTXBXS createNonResuableFTXBXS(int cTxbx, int lid) {
		FTXBXS f = new FTXBXS();
		f.cTxbxOrNextReuse = cTxbx;
		f.lid = lid;
		return f;
	}

	/**
	 * The closing entry: no boxes, no reuse, no shape.
	 */
	public static FTXBXS createLastFTXBXS() {
		FTXBXS f = new FTXBXS();
		f.cTxbxOrNextReuse = 0;
		f.lid = 0;
		return f;
	}

	public int getLid() {
		return lid;
	}

	public boolean isReusable() {
		return fReusable;
	}

	public int write(OLEOutputStream2 stream) throws IOException {
		stream.putInt(cTxbxOrNextReuse);
		stream.putInt(cReusable);
		stream.putShort((short) (fReusable ? 1 : 0));
		stream.putInt(0);
		stream.putInt(lid);
		stream.putInt(txidUndo);
		return SIZE;
	}
}
