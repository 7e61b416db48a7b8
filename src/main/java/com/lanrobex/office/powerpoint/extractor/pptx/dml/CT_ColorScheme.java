/*
 * Holds a named color scheme: the name attribute plus twelve color slots (dk1, lt1, dk2, lt2,
 * accent1 to accent6, hlink and folHlink) and an optional extLst. Each slot is a CT_Color created
 * when its child element appears. The method returns that new record, so filling it fills the slot
 * in this scheme.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorScheme extends ElementRecord {
	public String name;
	public CT_Color dk1;
	public CT_Color lt1;
	public CT_Color dk2;
	public CT_Color lt2;
	public CT_Color accent1;
	public CT_Color accent2;
	public CT_Color accent3;
	public CT_Color accent4;
	public CT_Color accent5;
	public CT_Color accent6;
	public CT_Color hlink;
	public CT_Color folHlink;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		// The name attribute is required here: without it, new String(null) throws
		// NullPointerException.
		attrValue = attributes.getValue(new String("name").intern());
		this.name = new String(attrValue);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// Matching is exact and case-sensitive through equals, so an element such as "Dk1" falls
		// through every branch and reaches the RuntimeException below. A repeated slot element
		// replaces the earlier record.
		if ("dk1".equals(elementName)) {
			this.dk1 = new CT_Color();
			
			return this.dk1;
		}
		if ("lt1".equals(elementName)) {
			this.lt1 = new CT_Color();
			
			return this.lt1;
		}
		if ("dk2".equals(elementName)) {
			this.dk2 = new CT_Color();
			
			return this.dk2;
		}
		if ("lt2".equals(elementName)) {
			this.lt2 = new CT_Color();
			
			return this.lt2;
		}
		if ("accent1".equals(elementName)) {
			this.accent1 = new CT_Color();
			
			return this.accent1;
		}
		if ("accent2".equals(elementName)) {
			this.accent2 = new CT_Color();
			
			return this.accent2;
		}
		if ("accent3".equals(elementName)) {
			this.accent3 = new CT_Color();
			
			return this.accent3;
		}
		if ("accent4".equals(elementName)) {
			this.accent4 = new CT_Color();
			
			return this.accent4;
		}
		if ("accent5".equals(elementName)) {
			this.accent5 = new CT_Color();
			
			return this.accent5;
		}
		if ("accent6".equals(elementName)) {
			this.accent6 = new CT_Color();
			
			return this.accent6;
		}
		if ("hlink".equals(elementName)) {
			this.hlink = new CT_Color();
			
			return this.hlink;
		}
		if ("folHlink".equals(elementName)) {
			this.folHlink = new CT_Color();
			
			return this.folHlink;
		}
		if ("extLst".equals(elementName)) {
			this.extLst = new CT_OfficeArtExtensionList();
			
			return this.extLst;
		}
		
		throw new RuntimeException("Element 'CT_ColorScheme' sholdn't have child element '" + elementName + "'!" );
	}

}
