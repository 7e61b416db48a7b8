/*
 * Builds the record for one run. setAttributes copies three revision-id attributes as text.
 * getHandlerWithSetMember creates a child record for each recognized element name, storing rPr in
 * a single field and every other kind in its own list. Each list keeps its arrival order, but the
 * separate lists do not record how different kinds were interleaved. Unrecognized names go to the
 * ElementRecord base.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A run: its properties and its text, kept in one list per kind.
 */
public class CT_R extends ElementRecord {

	public String rsidRPr;
	public String rsidDel;
	public String rsidR;
	public CT_RPr rPr;
	/**
	 * Each list is created with the record, so a run with no text still has an empty, non-null t
	 * list, and code can iterate without a null check.
	 */
	public List<CT_Text> t = new ArrayList<CT_Text>();
	public List<CT_Text> instrText = new ArrayList<CT_Text>();
	public List<CT_Text> delText = new ArrayList<CT_Text>();
	public List<CT_Text> delInstrText = new ArrayList<CT_Text>();
	/**
	 * tab, cr and the hyphen and page-break lists hold CT_Empty records, so each list's size is
	 * the count of occurrences.
	 */
	public List<CT_Empty> tab = new ArrayList<CT_Empty>();
	public List<CT_Empty> cr = new ArrayList<CT_Empty>();
	public List<CT_Empty> noBreakHyphen = new ArrayList<CT_Empty>();
	public List<CT_Empty> softHyphen = new ArrayList<CT_Empty>();
	public List<CT_Empty> lastRenderedPageBreak = new ArrayList<CT_Empty>();
	public List<CT_Object> object = new ArrayList<CT_Object>();
	public List<CT_Picture> pict = new ArrayList<CT_Picture>();
	public List<CT_FldChar> fldChar = new ArrayList<CT_FldChar>();
	public List<CT_Ruby> ruby = new ArrayList<CT_Ruby>();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// All three lookups use the WordprocessingML main namespace, and the values are stored as
		// given, never parsed.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidRPr");
		if (value != null) {
			this.rsidRPr = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidDel");
		if (value != null) {
			this.rsidDel = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rsidR");
		if (value != null) {
			this.rsidR = value;
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("rPr".equals(name)) {
			rPr = new CT_RPr();
			return rPr;
		} else if ("t".equals(name)) {
			// Example: children t, tab, t give t two records in order and tab one, but nothing
			// records that the tab sat between the two texts.
			CT_Text child = new CT_Text();
			t.add(child);
			return child;
		} else if ("instrText".equals(name)) {
			CT_Text child = new CT_Text();
			instrText.add(child);
			return child;
		} else if ("delText".equals(name)) {
			CT_Text child = new CT_Text();
			delText.add(child);
			return child;
		} else if ("delInstrText".equals(name)) {
			CT_Text child = new CT_Text();
			delInstrText.add(child);
			return child;
		} else if ("tab".equals(name)) {
			CT_Empty child = new CT_Empty();
			tab.add(child);
			return child;
		} else if ("cr".equals(name)) {
			CT_Empty child = new CT_Empty();
			cr.add(child);
			return child;
		} else if ("noBreakHyphen".equals(name)) {
			CT_Empty child = new CT_Empty();
			noBreakHyphen.add(child);
			return child;
		} else if ("softHyphen".equals(name)) {
			CT_Empty child = new CT_Empty();
			softHyphen.add(child);
			return child;
		} else if ("lastRenderedPageBreak".equals(name)) {
			CT_Empty child = new CT_Empty();
			lastRenderedPageBreak.add(child);
			return child;
		} else if ("object".equals(name)) {
			CT_Object child = new CT_Object();
			object.add(child);
			return child;
		} else if ("pict".equals(name)) {
			CT_Picture child = new CT_Picture();
			pict.add(child);
			return child;
		} else if ("fldChar".equals(name)) {
			CT_FldChar child = new CT_FldChar();
			fldChar.add(child);
			return child;
		} else if ("ruby".equals(name)) {
			CT_Ruby child = new CT_Ruby();
			ruby.add(child);
			return child;
		}
		// Any child name outside the chain leaves rPr and every list unchanged.
		return super.getHandlerWithSetMember(name);
	}
}
