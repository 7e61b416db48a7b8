/*
 * Reads the thresh attribute of the effect as an int and refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alpha bi-level effect: alpha below the threshold becomes 0, the rest full.
 */
public class CT_AlphaBiLevelEffect extends ElementRecord {

	public int thresh;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String threshValue = attrs.getValue("thresh");
		if (threshValue != null) {
			// thresh stays 0 when the attribute is absent; text that is not an integer throws
			// NumberFormatException.
			thresh = Integer.parseInt(threshValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaBiLevelEffect' sholdn't have child element '" + name + "'!");
	}

}
