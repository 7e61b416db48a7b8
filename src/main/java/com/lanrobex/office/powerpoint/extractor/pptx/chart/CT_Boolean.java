/*
 * Holds a chart flag; an element without val counts as true, and any child element throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A flag element of a chart; an element without val means true.
 */
public class CT_Boolean extends ElementRecord {

	/**
	 * An element with no val attribute leaves this true.
	 */
	public boolean val = true;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Only "1" and "true" give true. "0", "false" and any other text, such as "True" or
			// "yes", give false.
			val = "1".equals(valValue) || "true".equals(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Boolean' sholdn't have child element '" + name + "'!");
	}

}
