/*
 * Holds a connector's non-visual data: its drawing properties and its connector-specific
 * properties. getHandlerWithSetMember creates each one when its child appears, and attributes are
 * ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualConnectorProperties cNvCxnSpPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cNvPr".equals(name)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if("cNvCxnSpPr".equals(name)) {
			cNvCxnSpPr = new CT_NonVisualConnectorProperties();
			return cNvCxnSpPr;
		} else {
			// Names other than these two, including null, raise an unchecked exception.
			throw new RuntimeException("Element 'CT_ConnectorNonVisual' sholdn't have child element '" + name	+ "'!");
		}
	}

}
