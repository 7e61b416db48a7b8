package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The value of an xsd:boolean element: the text inside the element.
 */
public class booleanType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * "true" and "1" are true, any other text false.
	 */
	public boolean getValue() {
		String text = value.toString().trim();
		return "true".equals(text) || "1".equals(text);
	}
}
