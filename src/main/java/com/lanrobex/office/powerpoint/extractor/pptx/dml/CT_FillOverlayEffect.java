/*
 * Holds a fill overlay effect: a blend attribute kept as its raw string, and a fill given by one
 * of the same six child elements as CT_FillEffect (noFill, solidFill, gradFill, blipFill,
 * pattFill, grpFill). setAttributes reads blend, and getHandlerWithSetMember creates, stores and
 * returns the record for each fill child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FillOverlayEffect extends ElementRecord {
	public String blend;
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		// blend is read without a null check, so it must be present; a missing one makes new
		// String(null) throw NullPointerException.
		attrValue = attributes.getValue(new String("blend").intern());
		this.blend = new String(attrValue);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// A repeated fill child replaces the earlier record in its field.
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
		
		throw new RuntimeException("Element 'CT_FillOverlayEffect' sholdn't have child element '" + elementName + "'!" );
	}

}
