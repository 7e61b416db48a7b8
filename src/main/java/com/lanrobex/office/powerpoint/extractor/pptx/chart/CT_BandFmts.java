/*
 * Collects the bandFmt children of a surface chart in document order; any other child name throws
 * a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Band formats of a surface chart.
 */
public class CT_BandFmts extends ElementRecord {

	public List<CT_BandFmt> bandFmt = new ArrayList<CT_BandFmt>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each bandFmt is appended before it is returned, so the parser fills the item that is
		// already in the list, and repeats accumulate.
		if ("bandFmt".equals(name)) {
			CT_BandFmt item = new CT_BandFmt();
			bandFmt.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_BandFmts' sholdn't have child element '" + name + "'!");
	}

}
