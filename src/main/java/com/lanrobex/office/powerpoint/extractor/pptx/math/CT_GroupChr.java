/*
 * Parses a group-character element into its groupChrPr properties and its e argument, creating
 * each child record as its element is handled and storing it for later reading.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupChr extends ElementRecord {

	public CT_OMathArg e;
	public CT_GroupChrPr groupChrPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String ns, String lName) {
		if("groupChrPr".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return groupChrPr=new CT_GroupChrPr();
		}
		if("e".equals(lName)&&uriEqual("http://schemas.openxmlformats.org/officeDocument/2006/math", ns))
		{
			return e=new CT_OMathArg();
		}
		// The message gives only the local name, not the namespace, so a known name in the wrong
		// namespace is reported like an unknown element.
		throw new RuntimeException("Element 'CT_GroupChr' sholdn't have child element '"+lName+"'!");
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lName) {
		return getHandlerWithSetMember(null, lName);
	}

}
