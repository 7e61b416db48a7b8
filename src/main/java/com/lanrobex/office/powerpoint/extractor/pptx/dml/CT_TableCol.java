/*
 * Records one table column's width and its optional extension list; any child other than extLst
 * throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TableCol extends ElementRecord {
	
	public long w;
	public CT_OfficeArtExtensionList extLst;
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("extLst".equals(name))
		{
			extLst = new CT_OfficeArtExtensionList();
			return extLst;
		}
		
		throw new RuntimeException("Element 'CT_TableCol' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		/* w (Table Column Width) */
		w = Long.parseLong(attributes.getValue("w"));
	}

}
