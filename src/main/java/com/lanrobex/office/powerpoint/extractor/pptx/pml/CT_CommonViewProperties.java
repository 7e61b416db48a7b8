/*
 * Holds common view properties: a variable-scale flag plus the scale and origin child records,
 * each created and returned for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Point2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Scale2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_CommonViewProperties extends ElementRecord{

	public CT_Scale2D scale;
	public CT_Point2D origin;
	/**
	 * It becomes true only for "true" (any case) or "1"; when the attribute is absent, false is
	 * kept.
	 */
	public boolean varScale = false;
	
	public void setAttributes(Attributes attributes) throws SAXException {
		
		String value = null;	
		
		value = attributes.getValue("varScale");
		if(value != null){
			this.varScale = Boolean.parseBoolean(value) || "1".equals(value);
		}		
	}

	public ElementRecord getHandlerWithSetMember(String localName) {	
		if("scale".equals(localName)){
			return this.scale = new CT_Scale2D();
		}
		if("origin".equals(localName)){
			return this.origin = new CT_Point2D();
		}
    	// Unrecognised child names stop parsing with a RuntimeException.
    	throw new RuntimeException("Element 'CT_CommonViewProperties' sholdn't have child element '" + localName + "'!");
	}
}
