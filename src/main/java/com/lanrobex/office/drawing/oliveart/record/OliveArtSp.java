/*
 * Reads and writes a shape record with an 8-byte body: the shape id, then a flags int. The shape
 * type is the 12-bit instance of the options word. Flag constants name the bits, and helpers test
 * or change the group, child and flip bits.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A shape: its id and flags (group, child, patriarch, deleted, OLE, flips, connector, anchor,
 * background); the instance is the shape type.
 */
public class OliveArtSp extends OliveArtRecord {

	public static final short RECORD_ID = (short) 0xF00A;
	public static final String RECORD_DESCRIPTION = "OliveArtSp";

	/**
	 * Bit masks within the flags int. Only group, child and the two flips have accessors here; the
	 * other bits are reached through getFlags and setFlags.
	 */
	public static final int FLAG_GROUP = 0x0001;
	public static final int FLAG_CHILD = 0x0002;
	public static final int FLAG_PATRIARCH = 0x0004;
	public static final int FLAG_DELETED = 0x0008;
	public static final int FLAG_OLESHAPE = 0x0010;
	public static final int FLAG_HAVEMASTER = 0x0020;
	public static final int FLAG_FLIPHORIZ = 0x0040;
	public static final int FLAG_FLIPVERT = 0x0080;
	public static final int FLAG_CONNECTOR = 0x0100;
	public static final int FLAG_HAVEANCHOR = 0x0200;
	public static final int FLAG_BACKGROUND = 0x0400;
	public static final int FLAG_HASSHAPETYPE = 0x0800;

	private int shapeId;
	private int flags;

	public OliveArtSp() {
		setVer((short) 0x2);
		setType(RECORD_ID);
		setLength(8);
	}

	/** A shape of the given shape type (the record's instance). */
	public OliveArtSp(short shapeType) {
		this();
		// setInstance keeps the version 2 bits and masks the type to 12 bits.
		setInstance(shapeType);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		// The header's length is ignored. Parsing always takes two ints and reports 16 bytes.
		readHeader(data, offset);
		shapeId = LittleEndian.getInt(data, offset + 8);
		flags = LittleEndian.getInt(data, offset + 12);
		return 8 + 8;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		LittleEndian.putShort(data, offset, getOptions());
		LittleEndian.putShort(data, offset + 2, getType());
		// The length is always written as 8, so the header matches the two ints.
		LittleEndian.putInt(data, offset + 4, 8);
		LittleEndian.putInt(data, offset + 8, shapeId);
		LittleEndian.putInt(data, offset + 12, flags);
		return 16;
	}

	@Override
	public int getRecordSize() {
		return 16;
	}

	@Override
	public int getRecordLength() {
		return 8;
	}

	public int getShapeId() {
		return shapeId;
	}

	public void setShapeId(int shapeId) {
		this.shapeId = shapeId;
	}

	public int getFlags() {
		return flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	/** The shape type: the record's instance. */
	public int getShapeType() {
		// Options 0x0CA2, for example, give version 2 and shape type (0x0CA2 >> 4) & 0x0FFF = 0xCA
		// = 202.
		return getInstance();
	}

	public void setShapeType(int type) {
		setInstance((short) type);
	}

	public boolean isChild() {
		return (flags & FLAG_CHILD) != 0;
	}

	public boolean isGroup() {
		return (flags & FLAG_GROUP) != 0;
	}

	public boolean isFlipHoriz() {
		return (flags & FLAG_FLIPHORIZ) != 0;
	}

	public boolean isFlipVert() {
		return (flags & FLAG_FLIPVERT) != 0;
	}

	public void setFlipHorizFlag(boolean flip) {
		// Changes only the horizontal flip bit. Flags 0x0A00 with true become 0x0A40, and with
		// false stay 0x0A00.
		flags = flip ? flags | FLAG_FLIPHORIZ : flags & ~FLAG_FLIPHORIZ;
	}

	public void setFlipVertFlag(boolean flip) {
		flags = flip ? flags | FLAG_FLIPVERT : flags & ~FLAG_FLIPVERT;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
