/*
 * Builds one category level during parsing: each pt child appends a fresh CT_StrVal in document
 * order, an extLst child becomes the extension record, and other names throw. The element has no
 * attributes to read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One level of a multi-level category cache.
 */
public class CT_Lvl extends ElementRecord {

	public List<CT_StrVal> pt = new ArrayList<CT_StrVal>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("pt".equals(name)) {
			CT_StrVal item = new CT_StrVal();
			pt.add(item);
			return item;
		}
		if ("extLst".equals(name)) {
			// A second extLst replaces the first.
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_Lvl' sholdn't have child element '" + name + "'!");
	}

}
