package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The value of an xsd:string element: the text inside the element.
 */
public class stringType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * The element's text as read.
	 */
	public String getValue() {
		return value.toString();
	}
}
