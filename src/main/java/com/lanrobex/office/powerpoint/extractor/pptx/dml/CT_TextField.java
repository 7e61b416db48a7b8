/*
 * Represents a text field inside a paragraph. setAttributes reads its id and optional type, and
 * getHandlerWithSetMember builds the run-properties, paragraph-properties and text child records.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextField extends ElementRecord {
	public CT_TextCharacterProperties rPr;
	public CT_TextParagraphProperties pPr;
	public stringType t;
	public String id;
	public String type;


	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valId = attributes.getValue("id");
		id = new String(valId);

		// type stays null when the attribute is absent.
		String valType = attributes.getValue("type");
		if(valType != null) {
			type = new String(valType);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each child creates a fresh record stored in its field, so a repeated child replaces the
		// earlier one. Any other child name throws.
		if("rPr".equals(name)) {
			return rPr = new CT_TextCharacterProperties();
		} else if("pPr".equals(name)) {
			return pPr = new CT_TextParagraphProperties();
		} else if("t".equals(name)) {
			return t = new stringType();
		}
		throw new RuntimeException(
				"Element 'CT_TextField' sholdn't have child element '" + name + "'!");
	}

}
