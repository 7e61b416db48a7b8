/*
 * Represents a property whose whole value sits in its 6-byte table entry. It writes the id and the
 * value, adds no data after the table, and compares by id and value.
 */
package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A property whose value is its 32-bit table value.
 */
public class OliveArtSimpleProperty extends OliveArtProperty {

	protected int propertyValue;

	public OliveArtSimpleProperty(short id, int propertyValue) {
		super(id);
		this.propertyValue = propertyValue;
	}

	/**
	 * The base class builds the id from the number and the flags; isComplex sets only the flag
	 * bit, and no extra data is kept.
	 */
	public OliveArtSimpleProperty(short propertyNumber, boolean isComplex, boolean isBlipId, int propertyValue) {
		super(propertyNumber, isComplex, isBlipId);
		this.propertyValue = propertyValue;
	}

	public int getValue() {
		return propertyValue;
	}

	public void setValue(int propertyValue) {
		this.propertyValue = propertyValue;
	}

	@Override
	public int serializeSimplePart(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getId());
		LittleEndian.putInt(data, offset + 2, propertyValue);
		// Returns the entry size so the caller can move pos to the next entry.
		return 6;
	}

	@Override
	public int serializeComplexPart(byte[] data, int pos) {
		// A simple property writes nothing after the table.
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof OliveArtSimpleProperty)) {
			return false;
		}
		OliveArtSimpleProperty other = (OliveArtSimpleProperty) o;
		// Compares the whole id, flags included, so the same number with a different blip flag is
		// unequal. Through instanceof, a subclass such as OliveArtBoolProperty can equal a plain
		// simple property with the same id and value.
		return other.getId() == getId() && other.propertyValue == propertyValue;
	}

	@Override
	public int hashCode() {
		// Uses the same two fields as equals, so equal properties hash alike; int overflow only
		// wraps.
		return getId() * 31 + propertyValue;
	}
}
