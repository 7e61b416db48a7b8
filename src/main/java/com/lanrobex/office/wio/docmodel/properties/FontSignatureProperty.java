/*
 * Wraps a FontSignature of four usb and two csb ints as a property. The arrays are public and
 * mutable, and the wrapper holds the caller's object rather than a copy.
 */
package com.lanrobex.office.wio.docmodel.properties;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The Unicode and code page ranges a font covers (FONTSIGNATURE).
 */
public class FontSignatureProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static class FontSignature implements Serializable {

		private static final long serialVersionUID = 1L;

		public int[] usb = new int[4];

		public int[] csb = new int[2];
	}

	private final FontSignature value;

	public FontSignatureProperty(FontSignature value) {
		this.value = value;
	}

	public FontSignature getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		// Compares the array contents element by element, not the array references.
		return property instanceof FontSignatureProperty
				&& Arrays.equals(value.usb, ((FontSignatureProperty) property).value.usb)
				&& Arrays.equals(value.csb, ((FontSignatureProperty) property).value.csb);
	}

	@Override
	public String toString() {
		return "FontSignature(" + Arrays.toString(value.usb) + Arrays.toString(value.csb) + ")";
	}
}
