/*
 * Reads a relative rectangle's four insets, l, t, r and b, as ints. Each stays 0 when its
 * attribute is missing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A rectangle by insets from each edge, in 1000ths of a percent.
 */
public class CT_RelativeRect extends ElementRecord {

	/**
	 * With all four at 0 there is no inset, so a bare element describes the whole rectangle.
	 */
	public int l = 0;
	public int t = 0;
	public int r = 0;
	public int b = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String lValue = attrs.getValue("l");
		if (lValue != null) {
			// Values are not range-checked, so a negative inset such as "-10000" is stored as
			// -10000.
			l = Integer.parseInt(lValue);
		}
		String tValue = attrs.getValue("t");
		if (tValue != null) {
			t = Integer.parseInt(tValue);
		}
		String rValue = attrs.getValue("r");
		if (rValue != null) {
			r = Integer.parseInt(rValue);
		}
		String bValue = attrs.getValue("b");
		if (bValue != null) {
			b = Integer.parseInt(bValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_RelativeRect' sholdn't have child element '" + name + "'!");
	}

}
