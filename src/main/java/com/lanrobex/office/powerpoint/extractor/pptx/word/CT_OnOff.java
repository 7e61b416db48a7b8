package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A flag that is on when present, unless its val says "false", "0" or "off".
 */
public class CT_OnOff extends ElementRecord {

	public boolean val = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
