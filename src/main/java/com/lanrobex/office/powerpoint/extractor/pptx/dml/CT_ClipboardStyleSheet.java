/*
 * Parses a clipboard style sheet from two children: themeElements, read with the base styles
 * parser, and clrMap, read as a colour mapping. The element has no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ClipboardStyleSheet extends ElementRecord {

	public CT_BaseStyles themeElements;
	public CT_ColorMapping clrMap;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("themeElements".equals(localName)) {
			return themeElements = new CT_BaseStyles();
		} else if ("clrMap".equals(localName)) {
			return clrMap = new CT_ColorMapping();
		} else {
			// Any other child throws, so extension lists are not accepted here.
			throw new RuntimeException(
					"Element 'CT_ClipboardStyleSheet' sholdn't have child element '"
							+ localName + "'!");
		}
	}
}
