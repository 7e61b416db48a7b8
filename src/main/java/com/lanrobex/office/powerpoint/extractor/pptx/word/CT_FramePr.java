/*
 * Copies the attributes of a paragraph frame element into public fields. Numbers (lines, size,
 * spacing, x and y offsets) are parsed with Long.parseLong, names are kept as raw text, and
 * anchorLock is read as an on/off flag. Each field changes only when its attribute is present.
 * Nothing combines the fields, so an xAlign and an x offset may both be set, and the caller
 * decides which one applies.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A text frame of a paragraph: size, anchoring, position and wrapping.
 */
public class CT_FramePr extends ElementRecord {

	public String dropCap;
	/**
	 * The long fields have no initializer and stay 0 when absent. A missing w or h therefore reads
	 * the same as an explicit 0, so a caller can't use 0 to tell an unset size from a zero one.
	 */
	public long lines;
	public long w;
	public long h;
	public long vSpace;
	public long hSpace;
	public String wrap;
	public String hAnchor;
	public String vAnchor;
	/**
	 * x and y are parsed as signed longs, so "-720" comes through as -720. Text such as "1.5"
	 * makes Long.parseLong throw NumberFormatException.
	 */
	public long x;
	public String xAlign;
	public long y;
	public String yAlign;
	public String hRule;
	/**
	 * True only for the exact text "true", "1" or "on".
	 */
	public boolean anchorLock = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dropCap");
		if (value != null) {
			this.dropCap = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lines");
		if (value != null) {
			this.lines = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w");
		if (value != null) {
			this.w = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "h");
		if (value != null) {
			this.h = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vSpace");
		if (value != null) {
			this.vSpace = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hSpace");
		if (value != null) {
			this.hSpace = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "wrap");
		if (value != null) {
			this.wrap = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hAnchor");
		if (value != null) {
			this.hAnchor = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "vAnchor");
		if (value != null) {
			this.vAnchor = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "x");
		if (value != null) {
			this.x = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "xAlign");
		if (value != null) {
			this.xAlign = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "y");
		if (value != null) {
			this.y = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "yAlign");
		if (value != null) {
			this.yAlign = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hRule");
		if (value != null) {
			this.hRule = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "anchorLock");
		if (value != null) {
			this.anchorLock = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
