/*
 * Holds whichever multiLvlStrRef, numRef, numLit, strRef or strLit children appear, creating and
 * storing a record per name and returning it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AxDataSource extends ElementRecord {
	public CT_MultiLvlStrRef multiLvlStrRef;
	public CT_NumRef numRef;
	public CT_NumData numLit;
	public CT_StrRef strRef;
	public CT_StrData strLit;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("multiLvlStrRef".equals(name)) {
			multiLvlStrRef = new CT_MultiLvlStrRef();
			return multiLvlStrRef;
		}
		if("numRef".equals(name)) {
			numRef = new CT_NumRef();
			return numRef;
		}
		// Nothing here enforces a single choice: if several of these children appear, each
		// matching field is set.
		if("numLit".equals(name)) {
			numLit = new CT_NumData();
			return numLit;
		}
		if("strRef".equals(name)) {
			strRef = new CT_StrRef();
			return strRef;
		}
		if("strLit".equals(name)) {
			strLit = new CT_StrData();
			return strLit;
		}
		// Any other child name throws, so the caller never gets null back.
		throw new RuntimeException("Element 'CT_AxDataSource' sholdn't have child element '" + name + "'!");
	}
}
