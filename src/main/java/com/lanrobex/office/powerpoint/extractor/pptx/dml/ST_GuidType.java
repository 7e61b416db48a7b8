package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An element whose content is a GUID, such as the id of a table style.
 */
public class ST_GuidType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'ST_GuidType' sholdn't have child element '" + name + "'!");
	}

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
