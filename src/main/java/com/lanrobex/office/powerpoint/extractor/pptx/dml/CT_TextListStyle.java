/*
 * Holds a list style: a default paragraph-properties record, one record for each outline level
 * from 1 to 9, and an extension list. Each record is created on demand when its matching child
 * element is met, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextListStyle extends ElementRecord{
	/**
	 * Stays null until a defPPr child is seen, and every level slot below behaves the same way, so
	 * readers must check for null before using a level.
	 */
	public CT_TextParagraphProperties defPPr;
	/**
	 * lvl1pPr through lvl9pPr map one-to-one to element names and are not held in an array. Adding
	 * a level therefore means adding both a field and a branch in getHandlerWithSetMember.
	 */
	public CT_TextParagraphProperties lvl1pPr;
	public CT_TextParagraphProperties lvl2pPr;
	public CT_TextParagraphProperties lvl3pPr;
	public CT_TextParagraphProperties lvl4pPr;
	public CT_TextParagraphProperties lvl5pPr;
	public CT_TextParagraphProperties lvl6pPr;
	public CT_TextParagraphProperties lvl7pPr;
	public CT_TextParagraphProperties lvl8pPr;
	public CT_TextParagraphProperties lvl9pPr;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated child, such as two lvl1pPr elements, leaves only the last record in its
		// field.
		if("defPPr".equals(name)) {
			return defPPr = new CT_TextParagraphProperties();
		} else if("lvl1pPr".equals(name)) {
			return lvl1pPr = new CT_TextParagraphProperties();
		} else if("lvl2pPr".equals(name)) {
			return lvl2pPr = new CT_TextParagraphProperties();
		} else if("lvl3pPr".equals(name)) {
			return lvl3pPr = new CT_TextParagraphProperties();
		} else if("lvl4pPr".equals(name)) {
			return lvl4pPr = new CT_TextParagraphProperties();
		} else if("lvl5pPr".equals(name)) {
			return lvl5pPr = new CT_TextParagraphProperties();
		} else if("lvl6pPr".equals(name)) {
			return lvl6pPr = new CT_TextParagraphProperties();
		} else if("lvl7pPr".equals(name)) {
			return lvl7pPr = new CT_TextParagraphProperties();
		} else if("lvl8pPr".equals(name)) {
			return lvl8pPr = new CT_TextParagraphProperties();
		} else if("lvl9pPr".equals(name)) {
			return lvl9pPr = new CT_TextParagraphProperties();
		} else if("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Unknown child names throw a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_TextListStyle' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
