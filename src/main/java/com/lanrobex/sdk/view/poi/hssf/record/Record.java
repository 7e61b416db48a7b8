package com.lanrobex.sdk.view.poi.hssf.record;

/**
 * A BIFF record as the chart model keeps it: its sid and its serialized bytes.
 */
public class Record {

	private final short sid;
	private final byte[] data;

	public Record(short sid, byte[] data) {
		this.sid = sid;
		this.data = data;
	}

	public short getSid() {
		return sid;
	}

	/** Writes the record (sid, length, body) into data at offset; returns the bytes written. */
	public int serialize(int offset, byte[] out) {
		out[offset] = (byte) sid;
		out[offset + 1] = (byte) (sid >> 8);
		out[offset + 2] = (byte) data.length;
		out[offset + 3] = (byte) (data.length >> 8);
		System.arraycopy(data, 0, out, offset + 4, data.length);
		return data.length + 4;
	}

	public int getRecordSize() {
		return data.length + 4;
	}
}
