/*
 * Stores three language strings, one each for val, eastAsia and bidi, read from the element's
 * namespaced attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The languages of a run per script.
 */
public class CT_Language extends ElementRecord {

	public String val;
	public String eastAsia;
	public String bidi;

	/**
	 * The three lookups are independent: any subset may be present, and a missing one leaves its
	 * field null rather than falling back to val.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "eastAsia");
		if (value != null) {
			this.eastAsia = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "bidi");
		if (value != null) {
			this.bidi = value;
		}
	}
}
