package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An ink brush: its id and the brush it refines; the brush properties are read as unknown.
 */
public class BrushType extends ElementRecord {

	public String id;
	public String brushRef;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("", "brushRef");
		if (value != null) {
			this.brushRef = value;
		}
	}
}
