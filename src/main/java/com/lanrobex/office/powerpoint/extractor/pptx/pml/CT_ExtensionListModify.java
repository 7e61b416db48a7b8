package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Extensions of a later Office version, with the flag that the element was modified; each ext is read as unknown.
 */
public class CT_ExtensionListModify extends ElementRecord {

	public boolean mod = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "mod");
		if (value != null) {
			this.mod = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
