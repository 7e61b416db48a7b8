package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Hue, saturation and luminance effect: hue shift (60000ths of a degree), saturation and luminance
 * change (1000ths of a percent).
 */
public class CT_HSLEffect extends ElementRecord {

	public int hue = 0;
	public int sat = 0;
	public int lum = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String hueValue = attrs.getValue("hue");
		if (hueValue != null) {
			hue = Integer.parseInt(hueValue);
		}
		String satValue = attrs.getValue("sat");
		if (satValue != null) {
			sat = Integer.parseInt(satValue);
		}
		String lumValue = attrs.getValue("lum");
		if (lumValue != null) {
			lum = Integer.parseInt(lumValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_HSLEffect' sholdn't have child element '" + name + "'!");
	}

}
