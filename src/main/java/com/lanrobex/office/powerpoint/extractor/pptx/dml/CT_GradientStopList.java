/*
 * Each gs child adds one new CT_GradientStop to gs and returns it, so the stops are filled in
 * place and kept in document order. Attributes of the list element are ignored, and other child
 * tags throw a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Stops of a gradient fill.
 */
public class CT_GradientStopList extends ElementRecord {

	public List<CT_GradientStop> gs = new ArrayList<CT_GradientStop>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("gs".equals(name)) {
			CT_GradientStop item = new CT_GradientStop();
			gs.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_GradientStopList' sholdn't have child element '" + name + "'!");
	}

}
