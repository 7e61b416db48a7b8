/*
 * Reads a series name element, which has no attributes, into strRef for a strRef child or v for a
 * v child, each created when its child starts; any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Name of a series: a reference to a cell or the text itself.
 */
public class CT_SerTx extends ElementRecord {

	public CT_StrRef strRef;
	/**
	 * If both children occur, both fields are kept; the code does not pick one.
	 */
	public ST_XstringType v;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("strRef".equals(name)) {
			return strRef = new CT_StrRef();
		}
		if ("v".equals(name)) {
			return v = new ST_XstringType();
		}
		throw new RuntimeException("Element 'CT_SerTx' sholdn't have child element '" + name + "'!");
	}

}
