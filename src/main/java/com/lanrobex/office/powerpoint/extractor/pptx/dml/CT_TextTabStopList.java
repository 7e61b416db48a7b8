/*
 * Collects a paragraph's tab stops. Each tab child gets a fresh CT_TextTabStop, which is appended
 * to the list before it is returned for the parser to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Tab stops of a paragraph.
 */
public class CT_TextTabStopList extends ElementRecord {

	/**
	 * Keeps document order, keeps duplicate positions, and stays empty when no tab child is seen.
	 */
	public List<CT_TextTabStop> tab = new ArrayList<CT_TextTabStop>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tab".equals(name)) {
			CT_TextTabStop item = new CT_TextTabStop();
			tab.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_TextTabStopList' sholdn't have child element '" + name + "'!");
	}

}
