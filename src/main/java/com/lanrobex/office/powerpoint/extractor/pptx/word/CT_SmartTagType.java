/*
 * Reads the namespaceuri, name and url attributes of one smart tag type into strings, each left
 * null when absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A smart tag type of a document.
 */
public class CT_SmartTagType extends ElementRecord {

	public String namespaceuri;
	public String name;
	public String url;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// All three attributes are looked up in the main namespace. Any of them without that
		// namespace is not found.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "namespaceuri");
		if (value != null) {
			this.namespaceuri = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		// This name is an attribute value, unrelated to the element's own tag name.
		if (value != null) {
			this.name = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "url");
		// url is stored as raw text and is not validated or resolved here.
		if (value != null) {
			this.url = value;
		}
	}
}
