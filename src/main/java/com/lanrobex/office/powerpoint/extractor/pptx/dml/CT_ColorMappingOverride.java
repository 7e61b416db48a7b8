/*
 * Holds a color mapping override given by one of two children: an empty masterClrMapping marker or
 * a full overrideClrMapping, each created when its element appears. The element takes no
 * attributes, so setAttributes does nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorMappingOverride extends ElementRecord {
	public CT_EmptyElement masterClrMapping;
	public CT_ColorMapping overrideClrMapping;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// If both children appear, both fields are set; nothing here makes them exclusive.
		if ("masterClrMapping".equals(elementName)) {
			this.masterClrMapping = new CT_EmptyElement();
			
			return this.masterClrMapping;
		}
		if ("overrideClrMapping".equals(elementName)) {
			this.overrideClrMapping = new CT_ColorMapping();
			
			return this.overrideClrMapping;
		}
		
		throw new RuntimeException("Element 'CT_ColorMappingOverride' sholdn't have child element '" + elementName + "'!" );
	}

}
