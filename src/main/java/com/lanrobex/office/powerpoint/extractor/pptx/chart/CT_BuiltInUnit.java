/*
 * Holds a value axis's built-in display unit from val, keeping "thousands" when the attribute is
 * absent; any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Built-in display unit of a value axis ("hundreds", "thousands", ..., "trillions").
 */
public class CT_BuiltInUnit extends ElementRecord {

	/**
	 * An unexpected unit name is stored as written.
	 */
	public String val = "thousands";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BuiltInUnit' sholdn't have child element '" + name + "'!");
	}

}
