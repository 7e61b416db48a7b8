/*
 * Keeps a preset text shape: the prst attribute and an optional avLst child stored as a
 * CT_GeomGuideList.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresetTextShape extends ElementRecord {
	//Elements
	public CT_GeomGuideList avLst;
	//Attributes
	public String prst;
	
	public CT_PresetTextShape() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("prst");
		// A missing prst makes v null, and new String(v) then throws NullPointerException.
		prst = new String(v);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		if("avLst".equals(uri))
  		{
  			// avLst is the only accepted child, and others throw RuntimeException.
  			return avLst = new CT_GeomGuideList();
  		}
  		else
  			throw new RuntimeException("Element 'CT_PresetTextShape' sholdn't have child element '"+uri+"'!");
	}

	
}
