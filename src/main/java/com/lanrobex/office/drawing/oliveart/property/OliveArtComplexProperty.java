/*
 * Holds the extra data of a complex option-table property. serializeSimplePart writes the table
 * entry with the id and the data length as its value. serializeComplexPart writes the data itself,
 * which the caller places after all the table entries.
 */
package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A property whose table value is the length of data stored after the option table.
 */
public class OliveArtComplexProperty extends OliveArtProperty {

	protected byte[] complexData;

	public OliveArtComplexProperty(short id, byte[] complexData) {
		super(id);
		// A null argument becomes an empty array, so the size and value derived from its length
		// come out as 0.
		this.complexData = complexData == null ? new byte[0] : complexData;
	}

	public OliveArtComplexProperty(short propertyNumber, boolean isBlipId, byte[] complexData) {
		super(propertyNumber, true, isBlipId);
		this.complexData = complexData == null ? new byte[0] : complexData;
	}

	public byte[] getComplexData() {
		return complexData;
	}

	public void setComplexData(byte[] complexData) {
		// Unlike the constructors, this setter stores null as given.
		this.complexData = complexData;
	}

	@Override
	public int getPropertySize() {
		// The 6-byte table entry (2-byte id, 4-byte value) plus the data; 10 data bytes give 16.
		return 6 + complexData.length;
	}

	@Override
	public int serializeSimplePart(byte[] data, int pos) {
		LittleEndian.putShort(data, pos, getId());
		LittleEndian.putInt(data, pos + 2, complexData.length);
		return 6;
	}

	@Override
	public int serializeComplexPart(byte[] data, int pos) {
		System.arraycopy(complexData, 0, data, pos, complexData.length);
		return complexData.length;
	}

	@Override
	public int getValue() {
		return complexData.length;
	}
}
