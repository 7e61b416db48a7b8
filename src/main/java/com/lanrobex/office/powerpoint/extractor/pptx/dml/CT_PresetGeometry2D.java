/*
 * Keeps a preset geometry: its prst attribute and an optional avLst child created as a
 * CT_GeomGuideList.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetGeometry2D extends ElementRecord {
	//Elements
	public CT_GeomGuideList avLst;
	//Attributes
	public String prst;	
	
	public CT_PresetGeometry2D() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// prst is required here: without it v is null and new String(v) throws
		// NullPointerException out of setAttributes.
		String v = attributes.getValue("prst");
		prst = new String(v);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		if("avLst".equals(uri))
  		{
  			return avLst = new CT_GeomGuideList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_PresetGeometry2D' sholdn't have child element '"+uri+"'!");
	}

	
}
