/*
 * Holds one String, which may be null, and compares it by content; toString returns the raw value,
 * so it returns null when the value is null.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A text value.
 */
public class StringProperty extends Property {

	private static final long serialVersionUID = 1L;

	private final String value;

	public StringProperty(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		// Two null values count as equal, and a null value never equals a non-null one.
		return property instanceof StringProperty && (value == null ? ((StringProperty) property).value == null : value.equals(((StringProperty) property).value));
	}

	@Override
	public StringProperty clone() throws CloneNotSupportedException {
		return (StringProperty) super.clone();
	}

	@Override
	public String toString() {
		return value;
	}
}
