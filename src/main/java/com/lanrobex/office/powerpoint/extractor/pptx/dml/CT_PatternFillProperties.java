/*
 * Stores a pattern fill: the prst attribute and two colour children, fgClr and bgClr, each held as
 * a separate CT_Color record.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PatternFillProperties extends ElementRecord {
	//Elements
	public CT_Color fgClr;
	public CT_Color bgClr;
	//Attributes
	public String prst;
	
	public CT_PatternFillProperties() {
		super();
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String v = attributes.getValue("prst");
		if(v!=null)
		{
			prst = new String(v);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		// Both children use CT_Color, so the element name alone decides whether the record lands
		// in fgClr or bgClr. Other names throw RuntimeException.
		if("fgClr".equals(uri))
 		{
 			return fgClr = new CT_Color();
 		}
		else if("bgClr".equals(uri))
 		{
 			return bgClr = new CT_Color();
 		}
  		else
  			throw new RuntimeException("Element 'CT_PatternFillProperties' sholdn't have child element '"+uri+"'!");
	}

}
