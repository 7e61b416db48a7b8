package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A condition triggered by the time node of this id.
 */
public class CT_TLTriggerTimeNodeID extends ElementRecord {

	public long val = 0L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			this.val = Long.parseLong(value);
		}
	}
}
