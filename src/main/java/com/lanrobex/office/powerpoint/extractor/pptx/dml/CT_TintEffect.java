/*
 * Reads the hue and amount of a tint from its attributes. Both stay 0 when absent, and any child
 * element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tint effect: hue (60000ths of a degree) and amount (1000ths of a percent).
 */
public class CT_TintEffect extends ElementRecord {

	/**
	 * For example, hue 5400000 is 90 degrees, since the unit is 60000ths of a degree.
	 */
	public int hue = 0;
	/**
	 * For example, amt 50000 is 50 percent.
	 */
	public int amt = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String hueValue = attrs.getValue("hue");
		if (hueValue != null) {
			hue = Integer.parseInt(hueValue);
		}
		String amtValue = attrs.getValue("amt");
		if (amtValue != null) {
			amt = Integer.parseInt(amtValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TintEffect' sholdn't have child element '" + name + "'!");
	}

}
