package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A blip store entry: the picture's types, uid, tag, size, reference count, the offset of its
 * blip in the delay stream, its usage and name length; the instance is the blip type. The blip
 * itself may follow the 36 fixed bytes (then it is kept as raw bytes).
 */
public class OliveArtBSE extends OliveArtRecord {

	public static final short RECORD_ID = (short) 0xF007;
	public static final String RECORD_DESCRIPTION = "OliveArtBSE";

	private byte blipTypeWin32;
	private byte blipTypeMacOS;
	private byte[] uid = new byte[16];
	private short tag;
	private int size;
	private int ref;
	private int offset;
	private byte usage;
	private byte name;
	private byte unused2;
	private byte unused3;
	private byte[] remainingData = new byte[0];

	public OliveArtBSE() {
		setVer((short) 0x2);
		setType(RECORD_ID);
	}

	public OliveArtBSE(byte blipType) {
		this();
		setInstance(blipType);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int bytesRemaining = readHeader(data, offset);
		int pos = offset + 8;
		blipTypeWin32 = data[pos];
		blipTypeMacOS = data[pos + 1];
		System.arraycopy(data, pos + 2, uid, 0, 16);
		tag = LittleEndian.getShort(data, pos + 18);
		size = LittleEndian.getInt(data, pos + 20);
		ref = LittleEndian.getInt(data, pos + 24);
		this.offset = LittleEndian.getInt(data, pos + 28);
		usage = data[pos + 32];
		name = data[pos + 33];
		unused2 = data[pos + 34];
		unused3 = data[pos + 35];
		int rest = Math.max(0, Math.min(bytesRemaining - 36, data.length - pos - 36));
		remainingData = new byte[rest];
		System.arraycopy(data, pos + 36, remainingData, 0, rest);
		return 8 + 36 + rest;
	}

	@Override
	public int serialize(byte[] data, int pos) {
		LittleEndian.putShort(data, pos, getOptions());
		LittleEndian.putShort(data, pos + 2, getType());
		LittleEndian.putInt(data, pos + 4, getLength());
		int p = pos + 8;
		data[p] = blipTypeWin32;
		data[p + 1] = blipTypeMacOS;
		System.arraycopy(uid, 0, data, p + 2, 16);
		LittleEndian.putShort(data, p + 18, tag);
		LittleEndian.putInt(data, p + 20, size);
		LittleEndian.putInt(data, p + 24, ref);
		LittleEndian.putInt(data, p + 28, offset);
		data[p + 32] = usage;
		data[p + 33] = name;
		data[p + 34] = unused2;
		data[p + 35] = unused3;
		System.arraycopy(remainingData, 0, data, p + 36, remainingData.length);
		return 8 + getLength();
	}

	/** The body length: the fixed fields and any embedded blip. */
	public int getLength() {
		return 36 + remainingData.length;
	}

	@Override
	public int getRecordLength() {
		return getLength();
	}

	@Override
	public int getRecordSize() {
		return 8 + getLength();
	}

	public byte getBlipTypeWin32() {
		return blipTypeWin32;
	}

	public void setBlipTypeWin32(byte type) {
		blipTypeWin32 = type;
	}

	public byte getBlipTypeMacOS() {
		return blipTypeMacOS;
	}

	public void setBlipTypeMacOS(byte type) {
		blipTypeMacOS = type;
	}

	public byte[] getUid() {
		return uid;
	}

	public void setUid(byte[] uid) {
		this.uid = uid;
	}

	public short getTag() {
		return tag;
	}

	public void setTag(short tag) {
		this.tag = tag;
	}

	/** The blip's size in the delay stream. */
	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getRef() {
		return ref;
	}

	public void setRef(int ref) {
		this.ref = ref;
	}

	/** Where the blip lies in the delay stream. */
	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public byte getUsage() {
		return usage;
	}

	public void setUsage(byte usage) {
		this.usage = usage;
	}

	/** The length of the entry's name. */
	public byte getName() {
		return name;
	}

	public void setName(byte name) {
		this.name = name;
	}

	public byte getUnused2() {
		return unused2;
	}

	public byte getUnused3() {
		return unused3;
	}

	/** The embedded blip's bytes, if the entry holds its blip. */
	public byte[] getRemainingData() {
		return remainingData;
	}

	public void setRemainingData(byte[] remainingData) {
		this.remainingData = remainingData == null ? new byte[0] : remainingData;
	}

	@Override
	public String getRecordName() {
		return RECORD_DESCRIPTION;
	}
}
