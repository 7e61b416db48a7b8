package com.lanrobex.office.powerpoint.extractor.pptx.propv;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A versioned stream of a variant: the version and the base64 data as text.
 */
public class CT_Vstream extends ElementRecord {

	public String version;

	private final StringBuilder text = new StringBuilder();

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "version");
		if (value != null) {
			this.version = value;
		}
	}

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
