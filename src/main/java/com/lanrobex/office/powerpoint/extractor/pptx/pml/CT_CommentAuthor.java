/*
 * Holds a comment author: numeric id, name, initials, last comment index and colour index, plus an
 * optional extension list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommentAuthor extends ElementRecord{

	public long id;
	public String name;
	public String initials;
	public long lastIdx;
	public long clrIdx;
	public CT_ExtensionList extLst;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
	
		// All five attributes are treated as required. A missing numeric one makes Long.parseLong
		// throw NumberFormatException, and a missing name or initials makes new String throw
		// NullPointerException.
		this.id = Long.parseLong(attributes.getValue("id"));	
		
		value = attributes.getValue("name");
		this.name = new String(value);
		
		value = attributes.getValue("initials");
		this.initials = new String(value);
		
		this.lastIdx = Long.parseLong(attributes.getValue("lastIdx"));
		this.clrIdx = Long.parseLong(attributes.getValue("clrIdx"));
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	throw new RuntimeException("Element 'CT_CommentAuthor' sholdn't have child element '" + localName + "'!");
	}
}
