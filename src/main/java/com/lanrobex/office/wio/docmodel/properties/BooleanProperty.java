/*
 * Keeps a boolean as one of two shared, immutable instances, and create picks between them; the
 * constructor is private, so no others are built in code.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A boolean value; create hands out TRUE or FALSE.
 */
public class BooleanProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static final BooleanProperty TRUE = new BooleanProperty(true);

	public static final BooleanProperty FALSE = new BooleanProperty(false);

	public static BooleanProperty create(boolean value) {
		return value ? TRUE : FALSE;
	}

	private final boolean value;

	private BooleanProperty(boolean value) {
		this.value = value;
	}

	public boolean getBooleanValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		// Compares the value rather than identity.
		return property instanceof BooleanProperty && ((BooleanProperty) property).value == value;
	}

	@Override
	public BooleanProperty clone() {
		return this;
	}

	@Override
	public String toString() {
		return value ? "TRUE" : "FALSE";
	}
}
