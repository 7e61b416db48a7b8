/*
 * Represents a line break within a paragraph; its only content is optional run properties held in
 * rPr, and it reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextLineBreak extends ElementRecord {
	public CT_TextCharacterProperties rPr;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rPr".equals(name)) {
			return rPr = new CT_TextCharacterProperties();
		}
		// Any child other than rPr throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_TextLineBreak' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
