/*
 * Reads a ratio's n and d attributes as longs; no child elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A ratio: numerator and denominator.
 */
public class CT_Ratio extends ElementRecord {

	public long n;
	/**
	 * d stays 0 when absent. An element with n="3" alone therefore gives 3 over 0, and a caller
	 * that divides meets a zero denominator.
	 */
	public long d;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String nValue = attrs.getValue("n");
		if (nValue != null) {
			n = Long.parseLong(nValue);
		}
		String dValue = attrs.getValue("d");
		if (dValue != null) {
			d = Long.parseLong(dValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Ratio' sholdn't have child element '" + name + "'!");
	}

}
