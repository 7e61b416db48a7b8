/*
 * Holds an embedded control reference: its shape id, an optional name, an icon flag, a
 * relationship id and image size, plus an extension list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Control extends ElementRecord{

	public String name;
	public String spid;
	public boolean showAsIcon = false;
	public String id;
	public int imgW;
	public int imgH;
	public CT_ExtensionList extLst;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		// spid is required, because new String throws NullPointerException when the attribute is
		// missing.
		value = attributes.getValue("spid");
		this.spid = new String(value);
		
		value = attributes.getValue("name");
		if(value != null){
			this.name = new String(value);
		}
		
		value = attributes.getValue("showAsIcon");
		if(value != null){
			this.showAsIcon = Boolean.parseBoolean(value) || "1".equals(value);
		}
		
		// The relationship id is looked up by namespace URI and local name, so any prefix bound to
		// that namespace matches.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if(value != null){
			this.id = new String(value);
		}
		
		// imgW and imgH keep 0 when absent, and Integer.parseInt throws on values that are not
		// integers.
		value = attributes.getValue("imgW");
		if(value != null){
			this.imgW = Integer.parseInt(value);
		}
		
		value = attributes.getValue("imgH");
		if(value != null){
			this.imgH = Integer.parseInt(value);
		}
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("extLst".equals(localName)){
			return this.extLst = new CT_ExtensionList();
		}
    	throw new RuntimeException("Element 'CT_Control' sholdn't have child element '" + localName + "'!");
	}
}
