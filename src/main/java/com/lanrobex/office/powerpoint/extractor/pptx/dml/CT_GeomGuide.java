/*
 * Copies the name and fmla attributes into fields, leaving each null when absent, and keeps fmla
 * as raw text without parsing or checking it. A guide element with any child throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A shape guide: its name and formula.
 */
public class CT_GeomGuide extends ElementRecord {

	public String name;
	public String fmla;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String nameValue = attrs.getValue("name");
		if (nameValue != null) {
			name = nameValue;
		}
		String fmlaValue = attrs.getValue("fmla");
		if (fmlaValue != null) {
			fmla = fmlaValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_GeomGuide' sholdn't have child element '" + name + "'!");
	}

}
