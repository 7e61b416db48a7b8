/*
 * Holds the non-visual part of a connector: drawing properties, connector-specific properties and
 * application properties. There are no attributes, and all three children are created here.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualConnectorProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectorNonVisual extends ElementRecord{

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualConnectorProperties cNvCxnSpPr;
	public CT_ApplicationNonVisualDrawingProps nvPr;
	
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("cNvPr".equals(localName)){
			return this.cNvPr = new CT_NonVisualDrawingProps();
		}
		if("cNvCxnSpPr".equals(localName)){
			return this.cNvCxnSpPr = new CT_NonVisualConnectorProperties();
		}
		if("nvPr".equals(localName)){
			// This reuses the same application-level record type that other non-visual shape parts
			// use.
			return this.nvPr = new CT_ApplicationNonVisualDrawingProps();
		}
    	// Only cNvPr, cNvCxnSpPr and nvPr are accepted.
    	throw new RuntimeException("Element 'CT_ConnectorNonVisual' sholdn't have child element '" + localName + "'!");
	}
}
