/*
 * Holds one path line-to step, whose only content is a single pt child stored as a CT_AdjPoint2D.
 * The element has no attributes to read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.SAXException;

public class CT_Path2DLineTo extends ElementRecord {
	//Elements
	public CT_AdjPoint2D pt;

	public CT_Path2DLineTo() {
		super();
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Any child other than pt throws RuntimeException, and a second pt replaces the first.
		if("pt".equals(uri))
		{
			return pt=new CT_AdjPoint2D();
		}else
			throw new RuntimeException("Element 'CT_Path2DLineTo' sholdn't have child element '"+uri+"'!");
	}

	@Override
	public void setAttributes(org.xml.sax.Attributes attributes)
			throws SAXException {
		
	}
	
	
}
