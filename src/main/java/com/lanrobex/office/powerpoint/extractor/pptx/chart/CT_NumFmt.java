/*
 * Captures a label number format from two attributes, the format code string and a sourceLinked
 * flag. Each keeps its default when absent, and child elements throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Number format of labels: the format code and whether it follows the source data.
 */
public class CT_NumFmt extends ElementRecord {

	public String formatCode;
	public boolean sourceLinked = false;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String formatCodeValue = attrs.getValue("formatCode");
		if (formatCodeValue != null) {
			formatCode = formatCodeValue;
		}
		String sourceLinkedValue = attrs.getValue("sourceLinked");
		if (sourceLinkedValue != null) {
			// Only "1" and "true" give true; "0", "false" or any other text such as "TRUE" give
			// false, because the match is case-exact.
			sourceLinked = "1".equals(sourceLinkedValue) || "true".equals(sourceLinkedValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_NumFmt' sholdn't have child element '" + name + "'!");
	}

}
