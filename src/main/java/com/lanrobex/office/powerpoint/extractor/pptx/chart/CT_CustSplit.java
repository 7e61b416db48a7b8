/*
 * Lists the point indexes that a custom split puts into the second pie, in document order; any
 * child other than secondPiePt throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Points of a pie-of-pie chart that a custom split puts into the second plot.
 */
public class CT_CustSplit extends ElementRecord {

	public List<CT_UnsignedInt> secondPiePt = new ArrayList<CT_UnsignedInt>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each secondPiePt gets its own CT_UnsignedInt, added before it is returned so the parser
		// fills the listed item. Duplicate indexes are kept.
		if ("secondPiePt".equals(name)) {
			CT_UnsignedInt item = new CT_UnsignedInt();
			secondPiePt.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_CustSplit' sholdn't have child element '" + name + "'!");
	}

}
