package com.lanrobex.office.wio.convert.doc.model;

import com.lanrobex.office.wio.convert.doc.OLEStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;

/**
 * The plex of the text box stories of a .doc file (PlcftxbxTxt): story i runs from getCP(i) up to
 * getCP(i + 1) in the text box text, its FTXBXS names the shape (lid) that shows it; the last
 * entry only closes the list. The table also keeps a position in those CPs, moved along while the
 * text is read.
 */
public class TXBXSTable extends PLCTable<FTXBXS> {

	private int position;

	public TXBXSTable() {
	}

	public TXBXSTable(OLEStream stream, int endFC) throws IOException {
		super(stream, endFC);
	}

	@Override
	public int getDataSize() {
		return FTXBXS.SIZE;
	}

	public int getLength() {
		return size();
	}

	public FTXBXS getDataAtIndex(int index) {
		return getData(index);
	}

	/**
	 * Adds a story (or the closing entry) that starts at cp and answers its index.
	 */
	public int addCP_FTXBXS(int cp, FTXBXS ftxbxs) {
		characterCoordinates.add(cp);
		_data.add(ftxbxs);
		return _data.size() - 1;
	}

	/**
	 * Places the position on the story that holds cp.
	 */
	public void setInitialPosition(int cp) {
		position = 0;
		moveTo(cp);
	}

	/**
	 * Moves the position forward to the story that holds cp.
	 */
	public void moveTo(int cp) {
		while (position + 1 < characterCoordinates.size() && characterCoordinates.get(position + 1) <= cp) {
			position++;
		}
	}

	/**
	 * Whether a story begins at cp.
	 */
	public boolean isAtPosition(int cp) {
		return position < characterCoordinates.size() && characterCoordinates.get(position) == cp;
	}

	@Override
	protected FTXBXS loadSingleData(OLEStream stream) throws IOException {
		FTXBXS f = new FTXBXS();
		f.cTxbxOrNextReuse = stream.getInt();
		f.cReusable = stream.getInt();
		f.fReusable = stream.getShort() != 0;
		stream.getInt();
		f.lid = stream.getInt();
		f.txidUndo = stream.getInt();
		return f;
	}

	@Override
	protected int writeSingleData(OLEOutputStream2 stream, FTXBXS data) throws IOException {
		return data.write(stream);
	}
}
