/*
 * Holds a color replace effect whose color is given as one of six child elements: scrgbClr,
 * srgbClr, hslClr, sysClr, schemeClr or prstClr. The element has no attributes. Each child name
 * maps to its own field, which is created fresh and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorReplaceEffect extends ElementRecord {
	public CT_ScRgbColor scrgbClr;
	public CT_SRgbColor srgbClr;
	public CT_HslColor hslClr;
	public CT_SystemColor sysClr;
	public CT_SchemeColor schemeClr;
	public CT_PresetColor prstClr;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// Each branch replaces its field, so a repeated child keeps only the last one. Different
		// color children can all be set at once, because nothing clears the others.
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
		
		throw new RuntimeException("Element 'CT_ColorReplaceEffect' sholdn't have child element '" + elementName + "'!" );
	}

}
