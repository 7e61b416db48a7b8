package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The value of an xsd:float element: the text inside the element.
 */
public class floatType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * The element's text parsed; text that is not of this type throws.
	 */
	public float getValue() {
		return Float.parseFloat(value.toString().trim());
	}
}
