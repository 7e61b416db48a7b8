/*
 * Keeps the radar chart style string from val, using the field default when the attribute is
 * absent. Any child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Style of a radar chart: "standard", "marker" or "filled".
 */
public class CT_RadarStyle extends ElementRecord {

	/**
	 * Stored as written, with no check against the three listed styles.
	 */
	public String val = "standard";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_RadarStyle' sholdn't have child element '" + name + "'!");
	}

}
