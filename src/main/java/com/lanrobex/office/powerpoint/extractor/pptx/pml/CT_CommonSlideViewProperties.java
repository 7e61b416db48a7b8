/*
 * Holds common slide view settings: three snapping and guide flags from attributes, plus the
 * view-properties and guide-list children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonSlideViewProperties extends ElementRecord{

	public CT_CommonViewProperties cViewPr;
	public CT_GuideList guideLst;
	/**
	 * Unlike the other two flags, this one defaults to true. So only a present attribute that is
	 * neither "true" nor "1", such as "0", turns it off.
	 */
	public boolean snapToGrid = true;
	public boolean snapToObjects = false;
	public boolean showGuides = false;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		// Each flag is overwritten only when its attribute is present; otherwise the field default
		// set above is kept.
		value = attributes.getValue("snapToGrid");
		if(value != null){
			this.snapToGrid = Boolean.parseBoolean(value) || "1".equals(value);
		}		
		
		value = attributes.getValue("snapToObjects");
		if(value != null){
			this.snapToObjects = Boolean.parseBoolean(value) || "1".equals(value);
		}		
		
		value = attributes.getValue("showGuides");
		if(value != null){
			this.showGuides = Boolean.parseBoolean(value) || "1".equals(value);
		}		
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("cViewPr".equals(localName)){
			return this.cViewPr = new CT_CommonViewProperties();
		}
		if("guideLst".equals(localName)){
			return this.guideLst = new CT_GuideList();
		}
    	// Any child other than cViewPr or guideLst throws an unchecked exception.
    	throw new RuntimeException("Element 'CT_CommonSlideViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
