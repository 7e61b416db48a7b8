package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The plex of the text box breaks of a .doc file (PlcfTxbxBkd): the text box text from getCP(i)
 * up to getCP(i + 1) belongs to the story its TBKD names; the last CP closes the list.
 */
public class TBKDTable extends PLCTable<TBKD> {

	@Override
	public int getDataSize() {
		return TBKD.SIZE;
	}

	/**
	 * Adds a piece of text box text (or the closing entry) that starts at cp.
	 */
	public void addCP_TBKD(int cp, TBKD tbkd) {
		characterCoordinates.add(cp);
		_data.add(tbkd);
	}

	/**
	 * Adds the CP that ends the last piece.
	 */
	public void addLastCP(int cp) {
		characterCoordinates.add(cp);
	}

	@Override
	protected TBKD loadSingleData(OLEStream stream) throws IOException {
		TBKD t = new TBKD();
		t.itxbxs = stream.getShort();
		t.dcpDepend = stream.getShort();
		t.flags = stream.getShort();
		return t;
	}

	@Override
	protected int writeSingleData(OLEOutputStream2 stream, TBKD data) throws IOException {
		return data.write(stream);
	}
}
