/*
 * Holds a string data cache: a declared point count, the string points in order, and extensions.
 * Each child name creates a record that is stored and returned; attributes are ignored and unknown
 * names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_StrData extends ElementRecord {
	
	public CT_UnsignedInt ptCount;
	/**
	 * Nothing here checks pt.size() against ptCount, so a cache that declares 5 points but holds 3
	 * is kept as it is.
	 */
	public List<CT_StrVal> pt = new ArrayList<CT_StrVal>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ptCount".equals(name)) {
			ptCount = new CT_UnsignedInt();
			return ptCount;
		} else if ("pt".equals(name)) {
			CT_StrVal item = new CT_StrVal();
			pt.add(item);
			return item;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		throw new RuntimeException("Element 'CT_StrData' sholdn't have child element '" + name + "'!");
	}

}
