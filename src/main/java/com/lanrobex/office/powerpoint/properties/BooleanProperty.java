/*
 * Holds one boolean as a property, and create hands out one of two shared instances instead of
 * allocating.
 */
package com.lanrobex.office.powerpoint.properties;

public class BooleanProperty implements Property {
	private static final long serialVersionUID = -6374888759609958314L;
	private boolean value;

	/**
	 * Private, so outside code gets instances through create or the TRUE and FALSE constants.
	 */
	private BooleanProperty(boolean b) {
		value = b;
	}

	public static BooleanProperty create(boolean b) {
		return b ? TRUE : FALSE;
	}

	public static final BooleanProperty FALSE = new BooleanProperty(false);
	public static final BooleanProperty TRUE = new BooleanProperty(true);

	@Override
	public boolean equals(Property p) {
		// Compares the wrapped values, not identity.
		return (p instanceof BooleanProperty)
				&& (this.value == ((BooleanProperty) p).value);
	}

	public boolean getBooleanValue() {
		return value;
	}

	@Override
	public String toString() {
		return value ? "TRUE" : "FALSE";
	}
}
