/*
 * Collects a theme's line styles. Each ln child becomes a new CT_LineProperties that is appended
 * to ln and returned, so the list keeps document order and any repeats.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Line styles of a theme.
 */
public class CT_LineStyleList extends ElementRecord {

	public List<CT_LineProperties> ln = new ArrayList<CT_LineProperties>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The match is exact and case-sensitive, so "Ln" or any other name ends with a
		// RuntimeException.
		if ("ln".equals(name)) {
			CT_LineProperties item = new CT_LineProperties();
			ln.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_LineStyleList' sholdn't have child element '" + name + "'!");
	}

}
