package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The value of an xsd:unsignedShort element: the text inside the element.
 */
public class unsignedShortType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * The element's text parsed; text that is not of this type throws.
	 */
	public int getValue() {
		return Integer.parseInt(value.toString().trim());
	}
}
