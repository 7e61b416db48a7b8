/*
 * Reads a reflection effect from its attributes. Each field starts at a default and is replaced
 * only when its attribute is present, so a bare element yields the full set of defaults. blurRad
 * and dist are parsed as long, the others as int, and algn is stored as text. The element takes no
 * children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reflection effect: blur, start and end alpha and position, distance, direction, fade direction,
 * scale, skew, alignment.
 */
public class CT_ReflectionEffect extends ElementRecord {

	/**
	 * blurRad and dist are read as long, so values above Integer.MAX_VALUE still parse, unlike the
	 * int fields below.
	 */
	public long blurRad = 0;
	public int stA = 100000;
	public int stPos = 0;
	public int endA = 0;
	public int endPos = 100000;
	public long dist = 0;
	public int dir = 0;
	public int fadeDir = 5400000;
	public int sx = 100000;
	public int sy = 100000;
	public int kx = 0;
	public int ky = 0;
	/**
	 * algn defaults to "b" and is kept as given, with no check against a set of alignments.
	 */
	public String algn = "b";
	public boolean rotWithShape = true;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String blurRadValue = attrs.getValue("blurRad");
		if (blurRadValue != null) {
			blurRad = Long.parseLong(blurRadValue);
		}
		String stAValue = attrs.getValue("stA");
		if (stAValue != null) {
			// Integer.parseInt throws NumberFormatException on non-numeric text or on values
			// beyond the int range. That exception leaves setAttributes partway, with the fields
			// read before it already replaced and the later ones still at their defaults.
			stA = Integer.parseInt(stAValue);
		}
		String stPosValue = attrs.getValue("stPos");
		if (stPosValue != null) {
			stPos = Integer.parseInt(stPosValue);
		}
		String endAValue = attrs.getValue("endA");
		if (endAValue != null) {
			endA = Integer.parseInt(endAValue);
		}
		String endPosValue = attrs.getValue("endPos");
		if (endPosValue != null) {
			endPos = Integer.parseInt(endPosValue);
		}
		String distValue = attrs.getValue("dist");
		if (distValue != null) {
			dist = Long.parseLong(distValue);
		}
		String dirValue = attrs.getValue("dir");
		if (dirValue != null) {
			dir = Integer.parseInt(dirValue);
		}
		String fadeDirValue = attrs.getValue("fadeDir");
		if (fadeDirValue != null) {
			fadeDir = Integer.parseInt(fadeDirValue);
		}
		String sxValue = attrs.getValue("sx");
		if (sxValue != null) {
			sx = Integer.parseInt(sxValue);
		}
		String syValue = attrs.getValue("sy");
		if (syValue != null) {
			sy = Integer.parseInt(syValue);
		}
		String kxValue = attrs.getValue("kx");
		if (kxValue != null) {
			kx = Integer.parseInt(kxValue);
		}
		String kyValue = attrs.getValue("ky");
		if (kyValue != null) {
			ky = Integer.parseInt(kyValue);
		}
		String algnValue = attrs.getValue("algn");
		if (algnValue != null) {
			algn = algnValue;
		}
		String rotWithShapeValue = attrs.getValue("rotWithShape");
		if (rotWithShapeValue != null) {
			// Once the attribute is present, only "1" or "true" keep rotWithShape true; "0",
			// "false" or any other text clear it.
			rotWithShape = "1".equals(rotWithShapeValue) || "true".equals(rotWithShapeValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_ReflectionEffect' sholdn't have child element '" + name + "'!");
	}

}
