/*
 * Reads and writes a Word shape's client anchor as a fixed 12-byte record: the 8-byte header, then
 * one little-endian 32-bit value.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientAnchor;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A Word shape's client anchor: one 32-bit value (the shape's position is kept by the document's
 * shape table, not here).
 */
public class OliveArtClientAnchorWord extends OliveArtClientAnchor {

	private int clientAnchor;

	public OliveArtClientAnchorWord() {
		setLength(4);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		// The value sits right after the header's options, type and length fields. The 12 returned
		// moves the parser past the record whatever length the header gave.
		clientAnchor = LittleEndian.getInt(data, offset + 8);
		return 12;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length is always written as 4, matching getRecordLength, so serialize fills exactly
		// the 12 bytes getRecordSize reports.
		LittleEndian.putInt(data, offset + 4, 4);
		LittleEndian.putInt(data, offset + 8, clientAnchor);
		return 12;
	}

	@Override
	public int getRecordSize() {
		return 12;
	}

	@Override
	public int getRecordLength() {
		return 4;
	}

	public int getClientAnchor() {
		return clientAnchor;
	}

	public void setClientAnchor(int clientAnchor) {
		this.clientAnchor = clientAnchor;
	}
}
