/*
 * Holds how blank cells are plotted, keeping "zero" when val is absent; any child element throws a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * How blank cells are plotted: "gap", "span" or "zero".
 */
public class CT_DispBlanksAs extends ElementRecord {

	/**
	 * Used unchanged when the element carries no val; other texts are stored as written.
	 */
	public String val = "zero";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_DispBlanksAs' sholdn't have child element '" + name + "'!");
	}

}
