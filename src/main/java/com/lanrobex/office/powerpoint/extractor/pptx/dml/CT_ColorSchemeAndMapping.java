/*
 * Has no attributes and routes exactly two child elements: clrScheme to a new CT_ColorScheme and
 * clrMap to a new CT_ColorMapping. Each is stored before it is returned, so the returned record
 * and the field are the same object. Any other child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This class stores the color mapping and the color scheme.
 */
public class CT_ColorSchemeAndMapping extends ElementRecord {
	public CT_ColorScheme clrScheme;
	public CT_ColorMapping clrMap;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		if ("clrScheme".equals(elementName)) {
			this.clrScheme = new CT_ColorScheme();
			
			return this.clrScheme;
		}
		if ("clrMap".equals(elementName)) {
			this.clrMap = new CT_ColorMapping();
			
			return this.clrMap;
		}
		
		throw new RuntimeException("Element 'CT_ColorSchemeAndMapping' sholdn't have child element '" + elementName + "'!" );
	}

}
