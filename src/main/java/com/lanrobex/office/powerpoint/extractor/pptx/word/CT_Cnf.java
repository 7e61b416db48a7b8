/*
 * Reads the conditional table-style attributes from the WordprocessingML main namespace. The val
 * mask is kept as raw text, and each of the twelve named flags is read from its own attribute. The
 * mask and the flags are never reconciled, so when a document's mask and flags disagree both are
 * kept as written, and callers must choose which to use.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The table style parts that a paragraph, row or cell takes (a mask of twelve flags as text).
 */
public class CT_Cnf extends ElementRecord {

	/**
	 * Not decoded: setting val changes none of the boolean fields below, which are set only by
	 * their own attributes.
	 */
	public String val;
	/**
	 * Each flag defaults to false and becomes true only for an attribute of exactly "true", "1" or
	 * "on"; e.g. firstRow="on" gives true, firstRow="On" gives false.
	 */
	public boolean firstRow = false;
	public boolean lastRow = false;
	public boolean firstColumn = false;
	public boolean lastColumn = false;
	public boolean oddVBand = false;
	public boolean evenVBand = false;
	public boolean oddHBand = false;
	public boolean evenHBand = false;
	public boolean firstRowFirstColumn = false;
	public boolean firstRowLastColumn = false;
	public boolean lastRowFirstColumn = false;
	public boolean lastRowLastColumn = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRow");
		if (value != null) {
			// Every flag below repeats this rule, so the accepted spellings must be kept the same
			// in all twelve places.
			this.firstRow = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRow");
		if (value != null) {
			this.lastRow = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstColumn");
		if (value != null) {
			this.firstColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastColumn");
		if (value != null) {
			this.lastColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddVBand");
		if (value != null) {
			this.oddVBand = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenVBand");
		if (value != null) {
			this.evenVBand = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "oddHBand");
		if (value != null) {
			this.oddHBand = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "evenHBand");
		if (value != null) {
			this.evenHBand = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowFirstColumn");
		if (value != null) {
			this.firstRowFirstColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstRowLastColumn");
		if (value != null) {
			this.firstRowLastColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowFirstColumn");
		if (value != null) {
			this.lastRowFirstColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
		// Each read sets only its own field, so the order of these blocks has no effect on the
		// result.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "lastRowLastColumn");
		if (value != null) {
			this.lastRowLastColumn = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
