/*
 * Parses a picture fill's tiling attributes into fields, and each field keeps its default when its
 * attribute is absent. Any child element aborts parsing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tiling of a picture fill: offset (EMUs), scale (1000ths of a percent), flip ("none", "x", "y",
 * "xy") and alignment.
 */
public class CT_TileInfoProperties extends ElementRecord {

	/**
	 * Offsets are longs in EMUs, and both default to 0, meaning no shift.
	 */
	public long tx = 0;
	public long ty = 0;
	/**
	 * 100000 is 100 percent, so an absent scale means 100 percent on that axis.
	 */
	public int sx = 100000;
	public int sy = 100000;
	/**
	 * Stored as the raw string, and no value is rejected here.
	 */
	public String flip = "none";
	/**
	 * Unlike the other fields it has no default and stays null when algn is absent, so readers
	 * must check for null.
	 */
	public String algn;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String txValue = attrs.getValue("tx");
		if (txValue != null) {
			tx = Long.parseLong(txValue);
		}
		String tyValue = attrs.getValue("ty");
		if (tyValue != null) {
			ty = Long.parseLong(tyValue);
		}
		String sxValue = attrs.getValue("sx");
		if (sxValue != null) {
			sx = Integer.parseInt(sxValue);
		}
		String syValue = attrs.getValue("sy");
		if (syValue != null) {
			sy = Integer.parseInt(syValue);
		}
		String flipValue = attrs.getValue("flip");
		if (flipValue != null) {
			flip = flipValue;
		}
		String algnValue = attrs.getValue("algn");
		if (algnValue != null) {
			algn = algnValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TileInfoProperties' sholdn't have child element '" + name + "'!");
	}

}
