package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The size of the slides in EMU, and the paper or screen format it was chosen for.
 */
public class CT_SlideSize extends ElementRecord {

	public int cx;
	public int cy;
	public String type = "custom";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "cx");
		if (value != null) {
			this.cx = Integer.parseInt(value);
		}
		value = attributes.getValue("", "cy");
		if (value != null) {
			this.cy = Integer.parseInt(value);
		}
		value = attributes.getValue("", "type");
		if (value != null) {
			this.type = value;
		}
	}
}
