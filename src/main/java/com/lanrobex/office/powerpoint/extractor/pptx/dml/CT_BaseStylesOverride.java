/*
 * Parses an override of the base styles with the same colour, font and format scheme children as
 * the full set, but with no extension list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BaseStylesOverride extends ElementRecord {

	public CT_ColorScheme clrScheme;
	public CT_FontScheme fontScheme;
	public CT_StyleMatrix fmtScheme;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("clrScheme".equals(localName)) {
			return clrScheme = new CT_ColorScheme();
		} else if ("fontScheme".equals(localName)) {
			return fontScheme = new CT_FontScheme();
		} else if ("fmtScheme".equals(localName)) {
			return fmtScheme = new CT_StyleMatrix();
		} else {
			// Because extLst is not recognised here, an extLst child throws instead of being kept,
			// stopping the parse.
			throw new RuntimeException("Element 'CT_BaseStylesOverride' sholdn't have child element '"
					+ localName + "'!");
		}
	}

}
