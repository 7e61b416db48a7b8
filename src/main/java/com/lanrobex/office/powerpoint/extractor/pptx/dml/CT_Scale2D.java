/*
 * Holds a two-dimensional scale as two CT_Ratio children, sx and sy. The element has no
 * attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.SAXException;

public class CT_Scale2D extends ElementRecord {
	//Elements
	public CT_Ratio sx;
	public CT_Ratio sy;

	public CT_Scale2D() {
		super();
	}

	@Override
	public void setAttributes(org.xml.sax.Attributes attributes)
			throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// A child named sx fills sx and one named sy fills sy. A repeated one replaces its earlier
		// record, and other names throw RuntimeException.
		if("sx".equals(uri))
 		{
 			return sx = new CT_Ratio();
 		}
		else if("sy".equals(uri))
 		{
 			return sy = new CT_Ratio();
 		}
  		else
  			throw new RuntimeException("Element 'CT_Scale2D' sholdn't have child element '"+uri+"'!");
	}

	
}
