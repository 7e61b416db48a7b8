package com.lanrobex.office.drawing.common;

import com.lanrobex.office.drawing.util.LittleEndian;

/**
 * The segment kinds and element access of an OfficeArt freeform: a shape's vertices, segments
 * and guides are array properties (element count, count in memory, element size, then the
 * elements), and each segment is a 16-bit MSOPATHINFO (type in the top three bits; for an
 * escape, its code in the next five bits), compared here as its two little-endian bytes.
 */
public class Freeform {

	public static final byte[] SEGMENTINFO_LINETO = new byte[] { 0x00, (byte) 0xAC }; // escape autoLine
	public static final byte[] SEGMENTINFO_CUBICTO = new byte[] { 0x00, (byte) 0xAD }; // escape autoCurve
	public static final byte[] SEGMENTINFO_CUBICTO2 = new byte[] { 0x00, (byte) 0xB3 }; // escape symmetricCurve
	public static final byte[] SEGMENTINFO_CUBICTO3 = new byte[] { 0x00, (byte) 0xAF }; // escape cornerCurve
	public static final byte[] SEGMENTINFO_CUBICTO4 = new byte[] { 0x00, (byte) 0xB1 }; // escape smoothCurve
	public static final byte[] SEGMENTINFO_CUBICTO5 = new byte[] { 0x00, (byte) 0xAE }; // escape cornerLine
	public static final byte[] SEGMENTINFO_AL = new byte[] { 0x00, (byte) 0xA1 }; // escape angleEllipseTo
	public static final byte[] SEGMENTINFO_QUADTO = new byte[] { 0x00, (byte) 0xA9 }; // escape quadraticBezier
	public static final byte[] SEGMENTINFO_NOFILL = new byte[] { 0x00, (byte) 0xAA }; // escape noFill
	public static final byte[] SEGMENTINFO_NOSTROKE = new byte[] { 0x00, (byte) 0xAB }; // escape noLine
	public static final byte[] SEGMENTINFO_MOVETO = new byte[] { 0x00, 0x40 }; // moveTo
	public static final byte[] SEGMENTINFO_ESCAPE = new byte[] { 0x01, 0x00 }; // one lineTo
	public static final byte[] SEGMENTINFO_ESCAPE2 = new byte[] { 0x01, 0x20 }; // one curveTo
	public static final byte[] SEGMENTINFO_CLOSE = new byte[] { 0x01, 0x60 }; // close
	public static final byte[] SEGMENTINFO_END = new byte[] { 0x00, (byte) 0x80 }; // end

	private static final int HEADER = 6;

	private Freeform() {
	}

	/**
	 * The size of one element; a stored size of 0xFFF0 (negative) means 4-byte elements.
	 */
	public static int getActualSizeOfElements(byte[] data) {
		int size = LittleEndian.getShort(data, 4);
		if (size < 0) {
			size = (-size) >> 2;
		}
		return size;
	}

	/**
	 * The bytes of element index.
	 */
	public static byte[] getElement(int index, byte[] data) {
		int size = getActualSizeOfElements(data);
		byte[] element = new byte[size];
		System.arraycopy(data, HEADER + index * size, element, 0, size);
		return element;
	}
}
