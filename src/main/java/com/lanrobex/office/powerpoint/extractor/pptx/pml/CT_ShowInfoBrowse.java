/*
 * Reads the showScrollbar flag of a browsed show; an absent attribute leaves it true.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A slide show browsed by an individual in a window.
 */
public class CT_ShowInfoBrowse extends ElementRecord {

	public boolean showScrollbar = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "showScrollbar");
		if (value != null) {
			// Only the exact strings "true", "1" and "on" count as true; any other present value,
			// such as "0" or "True", sets false.
			this.showScrollbar = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
