/*
 * Appends a new CT_ConnectionSite for every cxn child, in document order, and returns it so that
 * child's attributes land in the listed object. Attributes of the list element are ignored, and
 * any other child throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Connection sites of a custom geometry.
 */
public class CT_ConnectionSiteList extends ElementRecord {

	public List<CT_ConnectionSite> cxn = new ArrayList<CT_ConnectionSite>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cxn".equals(name)) {
			CT_ConnectionSite item = new CT_ConnectionSite();
			cxn.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_ConnectionSiteList' sholdn't have child element '" + name + "'!");
	}

}
