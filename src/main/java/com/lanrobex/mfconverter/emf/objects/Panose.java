/*
 * Holds the ten PANOSE bytes of a font, read in one call and shown as unsigned numbers.
 */
package com.lanrobex.mfconverter.emf.objects;

import com.lanrobex.mfconverter.base.ReadableObject;
import com.lanrobex.mfconverter.common.InputStreamWrapper;

import java.io.IOException;

/**
 * The ten PANOSE classification bytes of a font.
 */
public class Panose implements ReadableObject {

	private byte[] values = new byte[10];

	@Override
	public void read(InputStreamWrapper data, int size) throws IOException {
		// Reads exactly ten bytes whatever size says; a short stream throws EOFException before
		// the assignment, so the old array stays.
		values = data.readByte_(10);
	}

	public int getFamilyType() {
		// Masks to 0..255 because Java bytes are signed.
		return values[0] & 0xFF;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("Panose");
		for (byte b : values) {
			sb.append(' ').append(b & 0xFF);
		}
		return sb.toString();
	}
}
