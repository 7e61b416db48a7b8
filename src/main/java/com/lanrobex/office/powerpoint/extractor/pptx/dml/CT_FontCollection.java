/*
 * Maps the child elements of a font collection onto fields, one record per child. The parser asks
 * getHandlerWithSetMember for each child name; the method creates the matching record, stores it
 * and returns it. The latin, ea and cs slots hold one font each, while font entries collect in a
 * list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontCollection extends ElementRecord {

	// 00 latin
	public CT_TextFont latin;
	// 01 ea
	public CT_TextFont ea;
	// 02 cs
	public CT_TextFont cs;
	// 03 font
	public List<CT_SupplementalFont> font;
	// 04 extLst
	public CT_OfficeArtExtensionList extLst;

	public CT_FontCollection() {
		// The list is created up front so that font children can be appended without a null check.
		// It stays empty when none occur.
		font = new ArrayList<CT_SupplementalFont>();
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A repeated latin, ea or cs child replaces the earlier record; only the last one is kept.
		if ("latin".equals(name)) {
			return latin = new CT_TextFont();
		}
		if ("ea".equals(name)) {
			return ea = new CT_TextFont();
		}
		if ("cs".equals(name)) {
			return cs = new CT_TextFont();
		}
		// Each font child appends a new record, so two font elements give a list of size 2, in
		// document order.
		if ("font".equals(name)) {
			CT_SupplementalFont supplementalFont = new CT_SupplementalFont();
			font.add(supplementalFont);
			return supplementalFont;
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Any other child name fails the parse with an unchecked exception.
		throw new RuntimeException("Element 'CT_FontCollection' sholdn't have child element '" + name + "'!");
	}

	/**
	 * No attributes are read, so any that are present are dropped.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// ElementRecord of the element 'CT_FontCollection' sholdn't have
		// attributes.
	}
}
