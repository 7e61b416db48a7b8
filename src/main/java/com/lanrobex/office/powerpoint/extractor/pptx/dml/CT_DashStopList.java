/*
 * Each ds child appends a new CT_DashStop to ds and returns it, so the stops stay in the order
 * they appear and the returned object is the one kept. Other child tags throw a RuntimeException,
 * and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Custom dash of a line: its dash stops in order.
 */
public class CT_DashStopList extends ElementRecord {

	public List<CT_DashStop> ds = new ArrayList<CT_DashStop>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ds".equals(name)) {
			CT_DashStop item = new CT_DashStop();
			ds.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_DashStopList' sholdn't have child element '" + name + "'!");
	}

}
