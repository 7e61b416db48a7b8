/*
 * Reads the field of view of a 3-D chart from val as an int, keeping the default when absent. The
 * element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Field of view of a 3-D chart (0 to 240, default 30).
 */
public class CT_Perspective extends ElementRecord {

	public int val = 30;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			// Values are stored without clamping to the range given above.
			val = Integer.parseInt(valValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Perspective' sholdn't have child element '" + name + "'!");
	}

}
