/*
 * Represents a reference to worksheet numbers during parsing. The f, numCache and extLst children
 * each create a new record, which is stored in the matching field and returned. The element has no
 * attributes, and unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reference to numbers of a worksheet: the formula and the cached values.
 */
public class CT_NumRef extends ElementRecord {

	public ST_XstringType f;
	public CT_NumData numCache;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("f".equals(name)) {
			// A repeated child replaces the earlier record.
			return f = new ST_XstringType();
		}
		if ("numCache".equals(name)) {
			return numCache = new CT_NumData();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_NumRef' sholdn't have child element '" + name + "'!");
	}

}
