package com.lanrobex.office.drawing.oliveart.property;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * A complex property holding an array: a 6-byte header (number of elements, number in memory,
 * element size) and the elements. An element size of 0xFFF0 means 4-byte elements stored in 2
 * bytes each (the vertices and segments of a freeform).
 */
public class OliveArtArrayProperty extends OliveArtComplexProperty {

	private static final int FIXED_SIZE = 6;

	public OliveArtArrayProperty(short id, byte[] complexData) {
		super(id, complexData);
	}

	/** An empty array of complexSize bytes (at least its 6-byte header). */
	public OliveArtArrayProperty(short propertyNumber, boolean isBlipId, int complexSize) {
		super(propertyNumber, isBlipId, new byte[Math.max(FIXED_SIZE, complexSize)]);
	}

	public int getNumberOfElementsInArray() {
		return complexData.length < FIXED_SIZE ? 0 : LittleEndian.getUShort(complexData, 0);
	}

	public void setNumberOfElementsInArray(int count) {
		resize(count);
		LittleEndian.putShort(complexData, 0, (short) count);
	}

	public int getNumberOfElementsInMemory() {
		return complexData.length < FIXED_SIZE ? 0 : LittleEndian.getUShort(complexData, 2);
	}

	public void setNumberOfElementsInMemory(int count) {
		resize(count);
		LittleEndian.putShort(complexData, 2, (short) count);
	}

	/** The size of one element as stored; a negative size of -n means n/4 bytes (0xFFF0: 4 bytes in 2). */
	public short getSizeOfElements() {
		return complexData.length < FIXED_SIZE ? 0 : LittleEndian.getShort(complexData, 4);
	}

	public void setSizeOfElements(int size) {
		LittleEndian.putShort(complexData, 4, (short) size);
		resize(getNumberOfElementsInArray());
	}

	/** Bytes one element takes in the data. */
	public int getActualSizeOfElements() {
		short size = getSizeOfElements();
		return size < 0 ? (-size) >> 2 : size;
	}

	private void resize(int count) {
		int needed = FIXED_SIZE + count * getActualSizeOfElements();
		if (needed != complexData.length) {
			byte[] data = new byte[needed];
			System.arraycopy(complexData, 0, data, 0, Math.min(complexData.length, needed));
			complexData = data;
		}
	}

	public byte[] getElement(int index) {
		int size = getActualSizeOfElements();
		byte[] result = new byte[size];
		System.arraycopy(complexData, FIXED_SIZE + index * size, result, 0, size);
		return result;
	}

	public void setElement(int index, byte[] element) {
		int size = getActualSizeOfElements();
		System.arraycopy(element, 0, complexData, FIXED_SIZE + index * size, size);
	}

	/** The elements' bytes, without the header. */
	public byte[] getElementsData() {
		byte[] result = new byte[Math.max(0, complexData.length - FIXED_SIZE)];
		System.arraycopy(complexData, FIXED_SIZE, result, 0, result.length);
		return result;
	}
}
