/*
 * Wraps a byte array that the constructor stores by reference. clone shares that same array with
 * the original, because Object.clone copies only the field reference.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * The ten PANOSE bytes that classify a font.
 */
public class PanoseProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final byte[] value;

	public PanoseProperty(byte[] value) {
		this.value = value;
	}

	public byte[] getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		// Arrays.equals compares the arrays element by element and treats two null arrays as
		// equal.
		return property instanceof PanoseProperty && java.util.Arrays.equals(value, ((PanoseProperty) property).value);
	}

	@Override
	public PanoseProperty clone() throws CloneNotSupportedException {
		return (PanoseProperty) super.clone();
	}

	@Override
	public String toString() {
		return java.util.Arrays.toString(value);
	}
}
