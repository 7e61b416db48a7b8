package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A colour animation by an HSL offset: hue in 60000ths of a degree, saturation and lightness in thousandths of a percent.
 */
public class CT_TLByHslColorTransform extends ElementRecord {

	public int h = 0;
	public int s = 0;
	public int l = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "h");
		if (value != null) {
			this.h = Integer.parseInt(value);
		}
		value = attributes.getValue("", "s");
		if (value != null) {
			this.s = Integer.parseInt(value);
		}
		value = attributes.getValue("", "l");
		if (value != null) {
			this.l = Integer.parseInt(value);
		}
	}
}
