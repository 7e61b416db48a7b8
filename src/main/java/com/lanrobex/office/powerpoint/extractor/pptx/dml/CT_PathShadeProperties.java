/*
 * Keeps the path attribute of a path shade and its optional fillToRect child, a CT_RelativeRect
 * that is created and returned on request.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PathShadeProperties extends ElementRecord {
	//Elements
	public CT_RelativeRect fillToRect;
	//Attributes
	public String path;
	
	public CT_PathShadeProperties() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("path");
		if(v!=null)
		{
			path = new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// fillToRect is the only child accepted, and others throw RuntimeException.
		if("fillToRect".equals(uri))
 		{
 			return fillToRect = new CT_RelativeRect();
 		}
  		else
  			throw new RuntimeException("Element 'CT_PathShadeProperties' sholdn't have child element '"+uri+"'!");
	}

	
}
