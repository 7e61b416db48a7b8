/*
 * Reads, writes, sets and clears a group of bits chosen by a mask inside an int; the short and
 * byte variants widen the holder, do the int work and cast back. An instance holds only the mask
 * and its shift, so one instance can be shared.
 */
package com.lanrobex.office.compound.util;

/**
 * A run of bits inside an int, short or byte, given by its mask; values are read and written
 * shifted down to the mask's lowest bit.
 */
public class BitField {

	private final int mask;
	private final int shiftCount;

	public BitField(int mask) {
		this.mask = mask;
		// The shift is the position of the mask's lowest set bit: mask 0x0070 gives 4.
		this.shiftCount = mask == 0 ? 0 : Integer.numberOfTrailingZeros(mask);
	}

	public int getValue(int holder) {
		// Example: mask 0x0070 on holder 0x0155 gives 0x0050, shifted down to 5; when bit 31 is in
		// the mask, >> carries the sign down.
		return getRawValue(holder) >> shiftCount;
	}

	public short getShortValue(short holder) {
		return (short) getValue(holder);
	}

	public int getRawValue(int holder) {
		return holder & mask;
	}

	public short getShortRawValue(short holder) {
		return (short) getRawValue(holder);
	}

	/**
	 * isSet needs any masked bit to be set, isAllSet needs every one.
	 */
	public boolean isSet(int holder) {
		return (holder & mask) != 0;
	}

	public boolean isAllSet(int holder) {
		return (holder & mask) == mask;
	}

	public int setValue(int holder, int value) {
		// Value bits that fall outside the mask are dropped: setting 9 under mask 0x0070 stores
		// 0x10.
		return (holder & ~mask) | ((value << shiftCount) & mask);
	}

	public short setShortValue(short holder, short value) {
		return (short) setValue(holder, value);
	}

	public int clear(int holder) {
		return holder & ~mask;
	}

	public short clearShort(short holder) {
		return (short) clear(holder);
	}

	public byte clearByte(byte holder) {
		return (byte) clear(holder);
	}

	public int set(int holder) {
		return holder | mask;
	}

	public short setShort(short holder) {
		return (short) set(holder);
	}

	public byte setByte(byte holder) {
		return (byte) set(holder);
	}

	public int setBoolean(int holder, boolean flag) {
		return flag ? set(holder) : clear(holder);
	}

	public short setShortBoolean(short holder, boolean flag) {
		return flag ? setShort(holder) : clearShort(holder);
	}

	public byte setByteBoolean(byte holder, boolean flag) {
		return flag ? setByte(holder) : clearByte(holder);
	}
}
