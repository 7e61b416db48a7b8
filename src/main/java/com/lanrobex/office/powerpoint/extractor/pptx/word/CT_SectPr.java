/*
 * Builds a section-properties record while XML is parsed: setAttributes copies four rsid
 * attributes into byte arrays, and getHandlerWithSetMember turns each child element name into a
 * new child record. Header and footer references are collected in lists in the order they appear,
 * while every other child occupies a single field that a later duplicate overwrites. sectPrChange
 * links to a CT_SectPrChange, whose own sectPr is the smaller CT_SectPrBase, which has no
 * reference lists or nested change.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectPr extends ElementRecord {
	/**
	 * These lists start empty so references can be appended without a null check, and an element
	 * with no references leaves both lists empty rather than null.
	 */
	public List<CT_HdrFtrRef> headerReference = new ArrayList<>();
	public List<CT_HdrFtrRef> footerReference = new ArrayList<>();
	public CT_FtnProps footnotePr;
	public CT_EdnProps endnotePr;

	public CT_SectType type;

	public CT_PageSz pgSz;
	public CT_PageMar pgMar;
	public CT_PaperSource paperSrc;
	public CT_PageBorders pgBorders;
	public CT_LineNumber lnNumType;
	public CT_PageNumber pgNumType;
	public CT_Columns cols;
	public CT_OnOff formProt;
	public CT_VerticalJc vAlign;
	public CT_OnOff noEndnote;
	public CT_OnOff titlePg;

	public CT_TextDirection textDirection;

	public CT_OnOff bidi;
	public CT_OnOff rtlGutter;
	public CT_DocGrid docGrid;
	public CT_Rel printerSettings;
	public CT_SectPrChange sectPrChange;
	/**
	 * Each rsid field stays null when its attribute is absent.
	 */
	public byte[] rsidRPr;
	public byte[] rsidDel;
	public byte[] rsidR;
	public byte[] rsidSect;

	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		// Attributes are looked up by WordprocessingML namespace URI and local name, so an
		// unqualified attribute is not matched.
		String strrsidRPr = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"rsidRPr");
		if (strrsidRPr != null)
			this.rsidRPr = new String(strrsidRPr).getBytes();
		String strrsidDel = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"rsidDel");
		if (strrsidDel != null)
			this.rsidDel = new String(strrsidDel).getBytes();
		String strrsidR = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"rsidR");
		if (strrsidR != null)
			this.rsidR = new String(strrsidR).getBytes();
		String strrsidSect = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"rsidSect");
		if (strrsidSect != null)
			this.rsidSect = new String(strrsidSect).getBytes();

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("headerReference".equals(name)) {
			// Each headerReference gets its own record appended to the list, so every occurrence
			// is kept in document order.
			CT_HdrFtrRef hdr = new CT_HdrFtrRef();
			this.headerReference.add(hdr);
			return hdr;
		} else if ("footerReference".equals(name)) {
			CT_HdrFtrRef ftr = new CT_HdrFtrRef();
			this.footerReference.add(ftr);
			return ftr;
		} else if ("footnotePr".equals(name)) {
			return this.footnotePr = new CT_FtnProps();
		} else if ("endnotePr".equals(name)) {
			return this.endnotePr = new CT_EdnProps();
		} else if ("type".equals(name)) {
			return this.type = new CT_SectType();
		} else if ("pgSz".equals(name)) {
			return this.pgSz = new CT_PageSz();
		} else if ("pgMar".equals(name)) {
			return this.pgMar = new CT_PageMar();
		} else if ("paperSrc".equals(name)) {
			return this.paperSrc = new CT_PaperSource();
		} else if ("pgBorders".equals(name)) {
			return this.pgBorders = new CT_PageBorders();
		} else if ("lnNumType".equals(name)) {
			return this.lnNumType = new CT_LineNumber();
		} else if ("pgNumType".equals(name)) {
			return this.pgNumType = new CT_PageNumber();
		} else if ("cols".equals(name)) {
			return this.cols = new CT_Columns();
		} else if ("formProt".equals(name)) {
			return this.formProt = new CT_OnOff();
		} else if ("vAlign".equals(name)) {
			return this.vAlign = new CT_VerticalJc();
		} else if ("noEndnote".equals(name)) {
			return this.noEndnote = new CT_OnOff();
		} else if ("titlePg".equals(name)) {
			return this.titlePg = new CT_OnOff();
		} else if ("textDirection".equals(name)) {
			return this.textDirection = new CT_TextDirection();
		} else if ("bidi".equals(name)) {
			return this.bidi = new CT_OnOff();
		} else if ("rtlGutter".equals(name)) {
			return this.rtlGutter = new CT_OnOff();
		} else if ("docGrid".equals(name)) {
			return this.docGrid = new CT_DocGrid();
		} else if ("printerSettings".equals(name)) {
			return this.printerSettings = new CT_Rel();
		} else if ("sectPrChange".equals(name)) {
			return this.sectPrChange = new CT_SectPrChange();
		} else {
			throw new RuntimeException("Element 'CT_SectPr' sholdn't have child element '" + name + "'!");
		}
	}

}
