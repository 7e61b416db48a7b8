package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A class id of a variant, as text ("{...}").
 */
public class ST_ClsidType extends ElementRecord {


	private final StringBuilder text = new StringBuilder();

	@Override
	public void characters(char[] ch, int start, int length) {
		text.append(ch, start, length);
	}

	/**
	 * The text inside the element as read.
	 */
	public String getText() {
		return text.toString();
	}
}
