package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A slide show at a kiosk, restarted after the given idle time in milliseconds.
 */
public class CT_ShowInfoKiosk extends ElementRecord {

	public long restart = 300000L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "restart");
		if (value != null) {
			this.restart = Long.parseLong(value);
		}
	}
}
