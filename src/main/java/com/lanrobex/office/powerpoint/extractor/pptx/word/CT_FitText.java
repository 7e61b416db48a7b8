/*
 * Parses the val width and the id of a fit-text element into longs with Long.parseLong. Each stays
 * 0 when its attribute is absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Fits a run into a width in twips.
 */
public class CT_FitText extends ElementRecord {

	public long val = 0L;
	/**
	 * id has no initializer, so like val it is 0 when absent, the same as an explicit 0.
	 */
	public long id;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "val");
		if (value != null) {
			this.val = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
	}
}
