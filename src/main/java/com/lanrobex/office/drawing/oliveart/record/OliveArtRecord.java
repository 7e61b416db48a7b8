package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A record of an Office drawing (the OfficeArt binary format): an 8-byte header (options word with
 * a 4-bit version and a 12-bit instance, a 16-bit record type, a 32-bit body length), then the
 * body. Subclasses read and write their bodies.
 */
public abstract class OliveArtRecord implements Cloneable {

	private short options;
	private short type;
	private int length;
	OliveArtContainer parent;

	public OliveArtRecord() {
	}

	/**
	 * Reads the record from the data at the offset; returns the number of bytes read, header
	 * included.
	 */
	public abstract int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory);

	public int fillFields(byte[] data, OliveArtRecordFactory recordFactory) {
		return fillFields(data, 0, recordFactory);
	}

	/** Writes the record at the offset; returns the number of bytes written. */
	public abstract int serialize(byte[] data, int offset);

	public byte[] serialize() {
		byte[] data = new byte[getRecordSize()];
		serialize(data, 0);
		return data;
	}

	/** The record's size, header included. */
	public abstract int getRecordSize();

	public abstract String getRecordName();

	/** Reads the header at the offset; returns the body length it gives. */
	protected int readHeader(byte[] data, int offset) {
		options = LittleEndian.getShort(data, offset);
		type = LittleEndian.getShort(data, offset + 2);
		length = LittleEndian.getInt(data, offset + 4);
		return length;
	}

	/** The body length: the header's, for records that keep no body of their own. */
	public int getRecordLength() {
		return length;
	}

	/** The container that holds this record, or null at the top. */
	public OliveArtContainer getParent() {
		return parent;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public short getOptions() {
		return options;
	}

	public void setOptions(short options) {
		this.options = options;
	}

	public short getVer() {
		return (short) (options & 0x000F);
	}

	public void setVer(short ver) {
		options = (short) ((options & 0xFFF0) | (ver & 0x000F));
	}

	public short getInstance() {
		return (short) ((options >> 4) & 0x0FFF);
	}

	public void setInstance(short instance) {
		options = (short) ((options & 0x000F) | ((instance & 0x0FFF) << 4));
	}

	public short getType() {
		return type;
	}

	public void setType(short type) {
		this.type = type;
	}

	/** Whether the record holds other records (version 0xF). */
	public boolean isContainerRecord() {
		return getVer() == 0x0F;
	}

	@Override
	public OliveArtRecord clone() {
		try {
			return (OliveArtRecord) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return getRecordName() + " (type 0x" + Integer.toHexString(type & 0xFFFF) + ", " + getRecordSize() + " bytes)";
	}
}
