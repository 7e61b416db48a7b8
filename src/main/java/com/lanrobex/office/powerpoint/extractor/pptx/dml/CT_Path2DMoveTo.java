/*
 * Holds one path move-to step with no attributes and a single pt child, whose CT_AdjPoint2D record
 * is created, stored and returned when the parser reports it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Path2DMoveTo extends ElementRecord {
	//Elements
	public CT_AdjPoint2D pt;

	public CT_Path2DMoveTo() {
		super();
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Only pt is accepted: any other name throws RuntimeException, and a repeated pt
		// overwrites the stored point.
		if("pt".equals(uri))
		{
			return pt=new CT_AdjPoint2D();
		}else
			throw new RuntimeException("Element 'CT_Path2DMoveTo' sholdn't have child element '"+uri+"'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	
	
}
