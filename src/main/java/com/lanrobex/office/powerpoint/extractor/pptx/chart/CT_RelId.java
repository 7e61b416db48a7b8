package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reference to another part of the package by relationship id (the chart of a graphic frame, the
 * user shapes of a chart).
 */
public class CT_RelId extends ElementRecord {

	public String id;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idValue = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (idValue == null) {
			idValue = attrs.getValue("r:id");
		}
		if (idValue != null) {
			id = idValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_RelId' sholdn't have child element '" + name + "'!");
	}

}
