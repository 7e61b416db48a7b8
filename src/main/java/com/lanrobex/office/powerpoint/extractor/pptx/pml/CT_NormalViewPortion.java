package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The size of a region of the normal view, in thousandths of a percent.
 */
public class CT_NormalViewPortion extends ElementRecord {

	public int sz;
	public boolean autoAdjust = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "sz");
		if (value != null) {
			this.sz = Integer.parseInt(value);
		}
		value = attributes.getValue("", "autoAdjust");
		if (value != null) {
			this.autoAdjust = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
