/*
 * Gathers the paths of a custom geometry. Each path child yields a new CT_Path2D that is added to
 * path and returned, so the child's size, flags and commands fill that entry.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Paths of a custom geometry.
 */
public class CT_Path2DList extends ElementRecord {

	public List<CT_Path2D> path = new ArrayList<CT_Path2D>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("path".equals(name)) {
			CT_Path2D item = new CT_Path2D();
			path.add(item);
			return item;
		}
		// Any child name other than path throws.
		throw new RuntimeException("Element 'CT_Path2DList' sholdn't have child element '" + name + "'!");
	}

}
