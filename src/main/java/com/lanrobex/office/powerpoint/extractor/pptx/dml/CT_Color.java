/*
 * Parses a colour element whose content is one colour child in one of six forms, each with its own
 * record type and field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Color extends ElementRecord {

	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		// The children use the same names and types as in the alpha-inverse element. The child
		// that appears creates a record, which is stored and returned, and the other fields stay
		// null.
		if ("scrgbClr".equals(localName)) {
			return scrgbClr = new CT_ScRgbColor();
		} else if ("srgbClr".equals(localName)) {
			return srgbClr = new CT_SRgbColor();
		} else if ("hslClr".equals(localName)) {
			return hslClr = new CT_HslColor();
		} else if ("sysClr".equals(localName)) {
			return sysClr = new CT_SystemColor();
		} else if ("schemeClr".equals(localName)) {
			return schemeClr = new CT_SchemeColor();
		} else if ("prstClr".equals(localName)) {
			return prstClr = new CT_PresetColor();
		} else {
			throw new RuntimeException(
					"Element 'CT_Color' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
