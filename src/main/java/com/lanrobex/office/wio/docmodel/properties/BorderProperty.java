/*
 * Holds one immutable border line. Two borders are equal when style, size and colour all match,
 * and a null colour equals only another null.
 */
package com.lanrobex.office.wio.docmodel.properties;

/**
 * A border line: style (the .doc brcType, 0 none, 255 nil), width in eighths of a point and
 * colour.
 */
public class BorderProperty extends Property {

	private static final long serialVersionUID = 1L;

	public static final int NIL_STYLE = 255;

	/**
	 * Builds a new instance on each call; no instances are shared or cached here.
	 */
	public static BorderProperty create(int style, int size, ColorProperty color) {
		return new BorderProperty(style, size, color);
	}

	private final int borderStyle;

	private final int size;

	private final ColorProperty color;

	private BorderProperty(int borderStyle, int size, ColorProperty color) {
		this.borderStyle = borderStyle;
		this.size = size;
		this.color = color;
	}

	public int getBorderStyle() {
		return borderStyle;
	}

	public int getSize() {
		return size;
	}

	public ColorProperty getColor() {
		return color;
	}

	/**
	 * True only for style 255; style 0 is a separate value.
	 */
	public boolean isNilBorder() {
		return borderStyle == NIL_STYLE;
	}

	@Override
	public boolean equals(Property property) {
		if (!(property instanceof BorderProperty)) {
			return false;
		}
		BorderProperty b = (BorderProperty) property;
		return b.borderStyle == borderStyle && b.size == size
				&& (color == null ? b.color == null : color.equals(b.color));
	}

	@Override
	public BorderProperty clone() throws CloneNotSupportedException {
		return this;
	}

	@Override
	public String toString() {
		return "Border(" + borderStyle + ", " + size + ", " + color + ")";
	}
}
