/*
 * Holds a bar chart's grouping from val, keeping "clustered" when the attribute is absent; any
 * child element throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Grouping of a bar chart: "clustered" (the default), "percentStacked", "stacked" or "standard".
 */
public class CT_BarGrouping extends ElementRecord {

	/**
	 * Any other text in val is stored as written, without checking.
	 */
	public String val = "clustered";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String valValue = attrs.getValue("val");
		if (valValue != null) {
			val = valValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_BarGrouping' sholdn't have child element '" + name + "'!");
	}

}
