package com.lanrobex.office.wio.docmodel.properties;

/**
 * A length with its unit type: 0 nil, 1 fiftieths of a percent, 2 twips, 3 EMU, 4 points times
 * 100000, 5 auto.
 */
public class WidthProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static final WidthProperty NIL_WIDTH = new WidthProperty(0, 0);

	public static final WidthProperty AUTO_WIDTH = new WidthProperty(5, 0);

	public static final WidthProperty ZERO_EMU = new WidthProperty(3, 0);

	public static WidthProperty create(int type, long value) {
		if (value == 0) {
			if (type == 0) {
				return NIL_WIDTH;
			} else if (type == 3) {
				return ZERO_EMU;
			} else if (type == 5) {
				return AUTO_WIDTH;
			}
		}
		return new WidthProperty(type, value);
	}

	private final int type;

	private final long value;

	public WidthProperty(int type, long value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public long getValue() {
		return value;
	}

	@Override
	public boolean equals(Property property) {
		return property instanceof WidthProperty && ((WidthProperty) property).type == type
				&& ((WidthProperty) property).value == value;
	}

	@Override
	public WidthProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return "Width(" + type + ", " + value + ")";
	}

	/**
	 * The length in unit type targetType (2 twips, 3 EMU, 4 points times 100000), converted from
	 * its own; a percentage, nil or auto width, or another target, gives the value as it stands.
	 */
	public double getValue(int targetType) {
		double emuPerUnit = emuPerUnit(type);
		double emuPerTarget = emuPerUnit(targetType);
		if (type == targetType || emuPerUnit == 0 || emuPerTarget == 0) {
			return value;
		}
		return value * emuPerUnit / emuPerTarget;
	}

	private static double emuPerUnit(int type) {
		switch (type) {
		case 2:
			return 635;
		case 3:
			return 1;
		case 4:
			return 0.127;
		default:
			return 0;
		}
	}
}
