package com.lanrobex.office.drawing.oliveart.property;

/**
 * A property of a shape's option table (OPT): a 16-bit id word (14-bit property number, a blip
 * flag and a complex flag) and a 32-bit value; complex properties keep further data after the
 * table.
 */
public abstract class OliveArtProperty {

	private final short id;

	protected OliveArtProperty(short id) {
		this.id = id;
	}

	protected OliveArtProperty(short propertyNumber, boolean isComplex, boolean isBlipId) {
		this.id = (short) ((propertyNumber & 0x3FFF) | (isBlipId ? 0x4000 : 0) | (isComplex ? 0x8000 : 0));
	}

	public short getId() {
		return id;
	}

	public short getPropertyNumber() {
		return (short) (id & 0x3FFF);
	}

	public boolean isBlipId() {
		return (id & 0x4000) != 0;
	}

	public boolean isComplex() {
		return (id & 0x8000) != 0;
	}

	/** Size in the record: the 6-byte table entry plus any complex data. */
	public int getPropertySize() {
		return 6;
	}

	/** Writes the table entry; returns its size (6). */
	public abstract int serializeSimplePart(byte[] data, int pos);

	/** Writes the complex data; returns its size (0 for a simple property). */
	public abstract int serializeComplexPart(byte[] data, int pos);

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getPropertyNumber() + "]";
	}

	/** The table entry's 32-bit value; for a complex property, the length of its data. */
	public abstract int getValue();

	/** Whether the property has no complex data (a simple property has none). */
	public boolean getComplexIsEmpty() {
		return getPropertySize() <= 6;
	}
}
