/*
 * Holds a Word shape's client data as one little-endian 32-bit value in a fixed 12-byte record.
 * fillFields and serialize use the same offsets, so a record read and written back keeps its
 * value.
 */
package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A Word shape's client data: one 32-bit value (a plain record, not a container as in
 * presentations).
 */
public class OliveArtClientDataWord extends OliveArtClientData {

	private int clientData;

	public OliveArtClientDataWord() {
		// Version 0 marks a plain record rather than a container. The length of 4 covers only the
		// value after the header.
		setVer((short) 0x0);
		setLength(4);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		readHeader(data, offset);
		clientData = LittleEndian.getInt(data, offset + 8);
		return 12;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length field is always 4, whatever was read, which keeps it consistent with the 12
		// bytes returned.
		LittleEndian.putInt(data, offset + 4, 4);
		LittleEndian.putInt(data, offset + 8, clientData);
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

	public int getClientData() {
		return clientData;
	}

	public void setClientData(int clientData) {
		this.clientData = clientData;
	}
}
