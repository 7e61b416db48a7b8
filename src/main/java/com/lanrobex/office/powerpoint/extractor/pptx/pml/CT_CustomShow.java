/*
 * Holds a custom show: its name, numeric id, the list of slides it references and an extension
 * list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CustomShow extends ElementRecord{
 
	public String name;
	public long id;
	public CT_SlideRelationshipList sldLst;
	public CT_ExtensionList extLst;
	
	public void setAttributes(Attributes attributes) throws SAXException {
	
		String value = null;	
		// name and id are both required. A missing name throws NullPointerException, and a missing
		// or non-numeric id throws NumberFormatException.
		value = attributes.getValue("name");
		this.name = new String(value);
		
		this.id = Long.parseLong(attributes.getValue("id"));
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("sldLst".equals(localName)){
			return this.sldLst = new CT_SlideRelationshipList();
		}
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	throw new RuntimeException("Element 'CT_CustomShow' sholdn't have child element '" + localName + "'!");
	}
}
