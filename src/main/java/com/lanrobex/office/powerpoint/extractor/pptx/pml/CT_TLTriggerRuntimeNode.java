package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A condition triggered by a run-time node ("first", "last", "all").
 */
public class CT_TLTriggerRuntimeNode extends ElementRecord {

	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "val");
		if (value != null) {
			this.val = value;
		}
	}
}
