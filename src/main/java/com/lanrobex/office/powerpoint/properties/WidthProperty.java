package com.lanrobex.office.powerpoint.properties;

/**
 * A length with its kind: type 2 is an absolute length in EMUs; other types are relative
 * amounts (e.g. line spacing in 1000ths of a percent of a line).
 */
public class WidthProperty implements Property {
	private static final long serialVersionUID = 1L;

	private final int type;
	private final int value;

	public WidthProperty(int type, int value) {
		this.type = type;
		this.value = value;
	}

	public static WidthProperty create(int type, int value) {
		return new WidthProperty(type, value);
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	@Override
	public boolean equals(Property p) {
		return (p instanceof WidthProperty) && ((WidthProperty) p).type == type
				&& ((WidthProperty) p).value == value;
	}

	@Override
	public String toString() {
		return "W(" + type + ":" + value + ")";
	}
}
