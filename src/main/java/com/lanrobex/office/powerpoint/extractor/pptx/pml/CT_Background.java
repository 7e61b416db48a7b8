/*
 * Holds a slide background, read from one optional attribute and either of two child elements.
 * Each child record is created, stored and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Background extends ElementRecord{
	
	/**
	 * "white" is kept when the element has no bwMode attribute.
	 */
	public String bwMode = "white";
	public CT_BackgroundProperties bgPr;
	public CT_StyleMatrixReference bgRef;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		value = attributes.getValue("bwMode");
		if(value != null){
			this.bwMode = new String(value);
		}		
	}

	/**
	 * Nothing stops both bgPr and bgRef from being set if both appear.
	 */
	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("bgPr".equals(localName)){
			return this.bgPr = new CT_BackgroundProperties();
		}
		if("bgRef".equals(localName)){
			return this.bgRef = new CT_StyleMatrixReference();
		}
    	throw new RuntimeException("Element 'CT_Background' sholdn't have child element '" + localName + "'!");
	}
}
