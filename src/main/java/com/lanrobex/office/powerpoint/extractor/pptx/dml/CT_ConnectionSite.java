/*
 * Holds a connection site: its ang attribute, kept as the raw string, and a pos child created as a
 * CT_AdjPoint2D when the pos element appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ConnectionSite extends ElementRecord {
	public String ang;
	public CT_AdjPoint2D pos;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		// ang must be present; a missing one makes new String(null) throw NullPointerException.
		attrValue = attributes.getValue(new String("ang").intern());
		this.ang = new String(attrValue);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		if ("pos".equals(elementName)) {
			this.pos = new CT_AdjPoint2D();
			
			return this.pos;
		}
		
		throw new RuntimeException("Element 'CT_ConnectionSite' sholdn't have child element '" + elementName + "'!" );
	}

}
