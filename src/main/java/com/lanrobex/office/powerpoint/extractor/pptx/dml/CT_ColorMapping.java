/*
 * Records a color mapping as twelve string attributes, bg1 through folHlink, copied as they appear
 * on the element, plus an optional extLst child. setAttributes fills all the strings in one pass.
 * getHandlerWithSetMember creates the extension list record when an extLst child element arrives
 * and returns that same record, so filling it fills this field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ColorMapping extends ElementRecord {
	public String bg1;
	public String tx1;
	public String bg2;
	public String tx2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hlink;
	public String folHlink;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String attrValue;
		
		// Each of the twelve attributes is read the same way with no null check, so every one must
		// be present: a missing one makes new String(null) throw NullPointerException, and the
		// attributes after it are not read.
		attrValue = attributes.getValue(new String("bg1").intern());
		this.bg1 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("tx1").intern());
		this.tx1 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("bg2").intern());
		this.bg2 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("tx2").intern());
		this.tx2 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent1").intern());
		this.accent1 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent2").intern());
		this.accent2 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent3").intern());
		this.accent3 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent4").intern());
		this.accent4 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent5").intern());
		this.accent5 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("accent6").intern());
		this.accent6 = new String(attrValue);
		
		attrValue = attributes.getValue(new String("hlink").intern());
		this.hlink = new String(attrValue);
		
		attrValue = attributes.getValue(new String("folHlink").intern());
		this.folHlink = new String(attrValue);
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String elementName) {
		
		// extLst is the only child accepted; any other name throws RuntimeException.
		if ("extLst".equals(elementName)) {
			this.extLst = new CT_OfficeArtExtensionList();
			
			return this.extLst;
		}
		
		throw new RuntimeException("Element 'CT_ColorMapping' sholdn't have child element '" + elementName + "'!" );
	}

}
