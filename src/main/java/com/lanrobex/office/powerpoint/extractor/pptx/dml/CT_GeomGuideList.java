/*
 * Each gd child becomes a new CT_GeomGuide that is appended to gd and returned, so its attributes
 * land in the listed object. List order equals document order, duplicates are kept, and other
 * child tags throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape guides (adjust values or formulas), in document order.
 */
public class CT_GeomGuideList extends ElementRecord {

	public List<CT_GeomGuide> gd = new ArrayList<CT_GeomGuide>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("gd".equals(name)) {
			CT_GeomGuide item = new CT_GeomGuide();
			gd.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_GeomGuideList' sholdn't have child element '" + name + "'!");
	}

}
