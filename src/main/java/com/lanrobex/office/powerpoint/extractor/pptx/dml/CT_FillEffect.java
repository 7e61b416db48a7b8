/*
 * Holds a fill effect whose fill is one of six child elements: noFill, solidFill, gradFill,
 * blipFill, pattFill or grpFill. The element has no attributes. getHandlerWithSetMember maps each
 * name to its fill-properties type, stores the new record and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillEffect extends ElementRecord {
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// A noFill child still creates a CT_NoFillProperties record, so a non-null noFill field is
		// what records that the child was present.
		if ("noFill".equals(elementName)) {
			this.noFill = new CT_NoFillProperties();
			
			return this.noFill;
		}
		if ("solidFill".equals(elementName)) {
			this.solidFill = new CT_SolidColorFillProperties();
			
			return this.solidFill;
		}
		if ("gradFill".equals(elementName)) {
			this.gradFill = new CT_GradientFillProperties();
			
			return this.gradFill;
		}
		if ("blipFill".equals(elementName)) {
			this.blipFill = new CT_BlipFillProperties();
			
			return this.blipFill;
		}
		if ("pattFill".equals(elementName)) {
			this.pattFill = new CT_PatternFillProperties();
			
			return this.pattFill;
		}
		if ("grpFill".equals(elementName)) {
			this.grpFill = new CT_GroupFillProperties();
			
			return this.grpFill;
		}
		
		// An unrecognized child throws RuntimeException instead of being ignored.
		throw new RuntimeException("Element 'CT_FillEffect' sholdn't have child element '" + elementName + "'!" );
	}

}
