/*
 * Models a text run with no attributes: rPr holds the character properties and t the text, each
 * created as its own record when the child appears.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import org.xml.sax.SAXException;

public class CT_RegularTextRun extends ElementRecord {
	//Elements
	public CT_TextCharacterProperties rPr;
	public stringType t;

	public CT_RegularTextRun() {
		super();
	}

	@Override
	public void setAttributes(org.xml.sax.Attributes attributes)
			throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri) {
		if("rPr".equals(uri))
 		{
 			return rPr = new CT_TextCharacterProperties();
 		}
		else if("t".equals(uri))
 		{
 			// The text child is a stringType record, so the run's text is reached through t rather
 			// than kept as a String field here. Other names throw RuntimeException.
 			return t = new stringType();
 		}
  		else
  			throw new RuntimeException("Element 'CT_RegularTextRun' sholdn't have child element '"+uri+"'!");
	}

	
}
