/*
 * Gathers the adjust handles of a geometry into one list in the order their elements arrive: each
 * ahXY or ahPolar child adds a new record of the matching type and returns it to be filled in. Any
 * other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Adjust handles of a custom geometry, in document order.
 */
public class CT_AdjustHandleList extends ElementRecord {

	/**
	 * Both kinds share one list typed as ElementRecord, so an item's kind is known only from its
	 * class, e.g. via instanceof CT_XYAdjustHandle; the list is empty, not null, when no handle
	 * occurs.
	 */
	public List<ElementRecord> handles = new ArrayList<ElementRecord>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ahXY".equals(name)) {
			ElementRecord item = new CT_XYAdjustHandle();
			// The record is added before it is returned, so it stays in the list even if it later
			// receives no content.
			handles.add(item);
			return item;
		}
		if ("ahPolar".equals(name)) {
			ElementRecord item = new CT_PolarAdjustHandle();
			handles.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_AdjustHandleList' sholdn't have child element '" + name + "'!");
	}

}
