/*
 * Holds a custom color: an optional name attribute and one color given as any of six child
 * elements, each mapped to its own field and created when the element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomColor extends ElementRecord {
	public String name;
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		attrValue = attributes.getValue(new String("name").intern());
		// Unlike the required string attributes in the other records here, name is optional: when
		// it is absent the field stays null instead of failing.
		if (attrValue != null) {
			this.name = new String(attrValue);
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// The returned record is the one stored in the field, so filling it fills this color; a
		// repeated child replaces the earlier one.
		if ("scrgbClr".equals(elementName)) {
			this.scrgbClr = new CT_ScRgbColor();
			
			return this.scrgbClr;
		}
		if ("srgbClr".equals(elementName)) {
			this.srgbClr = new CT_SRgbColor();
			
			return this.srgbClr;
		}
		if ("hslClr".equals(elementName)) {
			this.hslClr = new CT_HslColor();
			
			return this.hslClr;
		}
		if ("sysClr".equals(elementName)) {
			this.sysClr = new CT_SystemColor();
			
			return this.sysClr;
		}
		if ("schemeClr".equals(elementName)) {
			this.schemeClr = new CT_SchemeColor();
			
			return this.schemeClr;
		}
		if ("prstClr".equals(elementName)) {
			this.prstClr = new CT_PresetColor();
			
			return this.prstClr;
		}
		
		throw new RuntimeException("Element 'CT_CustomColor' sholdn't have child element '" + elementName + "'!" );
	}

}
