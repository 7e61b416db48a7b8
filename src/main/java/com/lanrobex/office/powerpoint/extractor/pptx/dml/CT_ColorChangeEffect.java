/*
 * Holds a color change effect read from XML: the useA flag from the element's attributes, and the
 * two color children clrFrom and clrTo, each created when its child element appears and handed
 * back for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorChangeEffect extends ElementRecord {
	public boolean useA = true;
	public CT_Color clrFrom;
	public CT_Color clrTo;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		attrValue = attributes.getValue(new String("useA").intern());
		if (attrValue != null) {
			// Only "1" or "true" in any letter case sets true; "0", "false" or any other text sets
			// false, and an absent attribute keeps the default true.
			useA = (Boolean.parseBoolean(attrValue) || "1".equals(attrValue));
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		if ("clrFrom".equals(elementName)) {
			this.clrFrom = new CT_Color();
			
			return this.clrFrom;
		}
		if ("clrTo".equals(elementName)) {
			this.clrTo = new CT_Color();
			
			return this.clrTo;
		}
		
		throw new RuntimeException("Element 'CT_ColorChangeEffect' sholdn't have child element '" + elementName + "'!" );
	}

}
