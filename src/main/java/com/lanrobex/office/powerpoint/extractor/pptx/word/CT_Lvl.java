/*
 * Reads one numbering level: three attributes on the element itself and up to nine child elements,
 * each held in its own field. getHandlerWithSetMember creates a fresh record for each child name
 * it recognises, stores it in the matching field and returns it for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One level of a numbering definition; the kinds without a record are read as unknown.
 */
public class CT_Lvl extends ElementRecord {

	/**
	 * ilvl is 0 when absent; tentative is false unless its attribute is exactly "true", "1" or
	 * "on".
	 */
	public long ilvl;
	public String tplc;
	public boolean tentative = false;
	/**
	 * start and lvlRestart are both CT_DecimalNumber but come from different child names, so one
	 * never overwrites the other.
	 */
	public CT_DecimalNumber start;
	public CT_NumFmt numFmt;
	public CT_DecimalNumber lvlRestart;
	public CT_String pStyle;
	public CT_OnOff isLgl;
	public CT_DecimalNumber lvlPicBulletId;
	public CT_Jc lvlJc;
	public CT_PPr pPr;
	public CT_RPr rPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ilvl");
		if (value != null) {
			this.ilvl = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tplc");
		if (value != null) {
			this.tplc = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tentative");
		if (value != null) {
			this.tentative = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Names are compared exactly and case-sensitively, so "Start" does not match here and
		// falls through to the superclass.
		if ("start".equals(name)) {
			start = new CT_DecimalNumber();
			return start;
		} else if ("numFmt".equals(name)) {
			numFmt = new CT_NumFmt();
			return numFmt;
		} else if ("lvlRestart".equals(name)) {
			lvlRestart = new CT_DecimalNumber();
			return lvlRestart;
		} else if ("pStyle".equals(name)) {
			pStyle = new CT_String();
			return pStyle;
		} else if ("isLgl".equals(name)) {
			isLgl = new CT_OnOff();
			return isLgl;
		} else if ("lvlPicBulletId".equals(name)) {
			lvlPicBulletId = new CT_DecimalNumber();
			return lvlPicBulletId;
		} else if ("lvlJc".equals(name)) {
			lvlJc = new CT_Jc();
			return lvlJc;
		} else if ("pPr".equals(name)) {
			pPr = new CT_PPr();
			return pPr;
		} else if ("rPr".equals(name)) {
			rPr = new CT_RPr();
			return rPr;
		}
		// Only names unmatched above reach the superclass, so supporting another child means
		// adding a branch before this line.
		return super.getHandlerWithSetMember(name);
	}
}
