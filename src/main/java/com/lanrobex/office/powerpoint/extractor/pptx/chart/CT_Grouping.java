/*
 * Reads the grouping string of a line or area chart from val, keeping the default when the
 * attribute is absent. Child elements throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Grouping of a line or area chart: "percentStacked", "stacked" or "standard".
 */
public class CT_Grouping extends ElementRecord {

	/**
	 * Not validated; whatever text val holds is stored.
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
		throw new RuntimeException("Element 'CT_Grouping' sholdn't have child element '" + name + "'!");
	}

}
