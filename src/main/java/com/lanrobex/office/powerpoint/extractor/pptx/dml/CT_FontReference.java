package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a font reference: an idx attribute plus at most one color child from the color group.
 */
public class CT_FontReference extends ElementRecord {

	// ///////////////////////////////
	// Attributes

	// 00 (idx ) Font Styles) This attribute references a font scheme and a
	// particular font style within that scheme. The set of font styles is
	// identified by the ST_FontCollectionIndex simple type.
	public String idx;

	// ///////////////////////////////
	// Elements

	// 00 Begin Color Group
	// 01 (Choice)
	public CT_ScRgbColor scrgbClr;
	// 02 (Choice)
	public CT_SRgbColor srgbClr;
	// 03 (Choice)
	public CT_HslColor hslClr;
	// 04 (Choice)
	public CT_SystemColor sysClr;
	// 05 (Choice)
	public CT_SchemeColor schemeClr;
	// 06 (Choice)
	public CT_PresetColor prstClr;
	// 07 End Color Group

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// idx is read without a null check, so a missing idx attribute makes the String
		// constructor throw a NullPointerException.
		String inIdx = attrs.getValue("idx");
		idx = new String(inIdx);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each color child overwrites its own field only; a second different color leaves the
		// first set as well.
		if ("scrgbClr".equals(name)) {
			return scrgbClr = new CT_ScRgbColor();
		}
		if ("srgbClr".equals(name)) {
			return srgbClr = new CT_SRgbColor();
		}
		if ("hslClr".equals(name)) {
			return hslClr = new CT_HslColor();
		}
		if ("sysClr".equals(name)) {
			return sysClr = new CT_SystemColor();
		}
		if ("schemeClr".equals(name)) {
			return schemeClr = new CT_SchemeColor();
		}
		if ("prstClr".equals(name)) {
			return prstClr = new CT_PresetColor();
		}
		// Unknown child names abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_FontReference' sholdn't have child element '" + name + "'!");
	}

}
