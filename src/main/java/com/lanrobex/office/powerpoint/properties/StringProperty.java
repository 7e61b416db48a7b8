/*
 * Holds one immutable string value that equals(Property) compares by content.
 */
package com.lanrobex.office.powerpoint.properties;

/**
 * Property that holds a string (e.g. a font name).
 */
public class StringProperty implements Property {
	private static final long serialVersionUID = 1L;

	private final String value;

	public StringProperty(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Property p) {
		// Two null values count as equal, and a null value never equals a non-null one, so the
		// check works for either side being null.
		return (p instanceof StringProperty)
				&& (value == null ? ((StringProperty) p).value == null : value.equals(((StringProperty) p).value));
	}

	@Override
	public String toString() {
		return "S(" + value + ")";
	}
}
