/*
 * Collects the default shape, line and text definitions of a style sheet, plus an optional
 * extension list, and has no attributes of its own. Each child element name picks a field, which
 * gets a fresh record that is also returned to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ObjectStyleDefaults extends ElementRecord {
	//Elements
	public CT_DefaultShapeDefinition spDef;
	public CT_DefaultShapeDefinition lnDef;
	public CT_DefaultShapeDefinition txDef;
	public CT_OfficeArtExtensionList extLst;

	public CT_ObjectStyleDefaults() {
		super();
	}

	/**
	 * Empty because this record keeps no attributes of this element.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// The three definition children share one type, so only the name decides which field is
		// filled. A second spDef replaces the first, and any unlisted name throws
		// RuntimeException.
		if("spDef".equals(uri))
 		{
 			return spDef = new CT_DefaultShapeDefinition();
 		}
		else if("lnDef".equals(uri))
 		{
 			return lnDef = new CT_DefaultShapeDefinition();
 		}
		else if("txDef".equals(uri))
 		{
 			return txDef = new CT_DefaultShapeDefinition();
 		}
		else if("extLst".equals(uri))
  		{
  			return extLst = new CT_OfficeArtExtensionList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_ObjectStyleDefaults' sholdn't have child element '"+uri+"'!");
	}
	
	
}
