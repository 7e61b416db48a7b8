/*
 * Builds an embedded object record from two optional size attributes, read as numbers, and a
 * single "control" child, which becomes a CT_Control.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Object extends ElementRecord {

	public BigInteger dxaOrig;
	public BigInteger dyaOrig;
	public CT_Control control;
	
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		// The empty-string start value is always overwritten by the first lookup.
		String temp = "";
		
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dxaOrig");
		// An absent attribute leaves its field null; a present one must parse as a long, for
		// example "1440" gives 1440, or NumberFormatException is thrown.
		if(null != temp) {
			dxaOrig = BigInteger.valueOf(Long.parseLong(temp));
		}
		
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "dyaOrig");
		if(null != temp) {
			dyaOrig = BigInteger.valueOf(Long.parseLong(temp));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {
		
		if("control".equals(sName))
			return control = new CT_Control();
		throw new RuntimeException("Element 'CT_Object' sholdn't have child element '" + sName + "'!");
	}

}
