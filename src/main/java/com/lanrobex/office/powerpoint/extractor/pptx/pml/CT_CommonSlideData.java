/*
 * Holds the data common to a slide: an optional name, the background, the shape tree and the
 * custom-data, control and extension lists. Each recognised child is created, stored in its field
 * and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonSlideData extends ElementRecord{

	/**
	 * Stays null when the name attribute is absent.
	 */
	public String name;
	public CT_Background bg;
	public CT_GroupShape spTree;
	public CT_CustomerDataList custDataLst;
	public CT_ControlList controls;
	public CT_ExtensionList extLst;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		value = attributes.getValue("name");
		if(value != null){
			this.name = new String(value);
		}		
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("bg".equals(localName)){
			return this.bg = new CT_Background();
		}
		if("spTree".equals(localName)){
			// The whole shape tree of the slide hangs below this one record.
			return this.spTree = new CT_GroupShape();
		}
		if("custDataLst".equals(localName)){
			return this.custDataLst = new CT_CustomerDataList();
		}
		if("controls".equals(localName)){
			return this.controls = new CT_ControlList();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	throw new RuntimeException("Element 'CT_CommonSlideData' sholdn't have child element '" + localName + "'!");
	}
}
