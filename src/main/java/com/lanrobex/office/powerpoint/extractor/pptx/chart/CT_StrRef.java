/*
 * Collects the three possible children of a string reference, the formula text f, strCache and
 * extLst; each getHandlerWithSetMember call creates the child's record, stores it and returns it
 * for filling. The element has no attributes to read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reference to strings of a worksheet: the formula and the cached values.
 */
public class CT_StrRef extends ElementRecord {

	/**
	 * f is an ST_XstringType, which gathers its text over characters() calls, so its value is
	 * complete only after every character callback for the element has arrived.
	 */
	public ST_XstringType f;
	public CT_StrData strCache;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("f".equals(name)) {
			return f = new ST_XstringType();
		}
		if ("strCache".equals(name)) {
			return strCache = new CT_StrData();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_StrRef' sholdn't have child element '" + name + "'!");
	}

}
