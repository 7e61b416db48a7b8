/*
 * Holds a connector shape made of its non-visual properties, shape properties, style and extension
 * list. It has no attributes of its own, so all of its content arrives through child records.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Connector extends ElementRecord{

	public CT_ConnectorNonVisual nvCxnSpPr;
	public CT_ShapeProperties spPr;
	public CT_ShapeStyle style;
	public CT_ExtensionListModify extLst;
	
	/**
	 * Left empty because the connector element carries no attributes to store.
	 */
	public void setAttributes(Attributes attributes) throws SAXException {
	
	}

	/**
	 * A repeated child name replaces the stored record; an unknown one throws.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("nvCxnSpPr".equals(localName)){
			return this.nvCxnSpPr = new CT_ConnectorNonVisual();
		}
		if("spPr".equals(localName)){
			return this.spPr = new CT_ShapeProperties();
		}
		if("style".equals(localName)){
			return this.style = new CT_ShapeStyle();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionListModify();
		}
    	throw new RuntimeException("Element 'CT_Connector' sholdn't have child element '" + localName + "'!");
	}
}
