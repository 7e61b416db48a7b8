/*
 * Gathers the pivot formats of a pivot chart. Every pivotFmt child appends a new CT_PivotFmt in
 * document order and returns it, and other child names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Formats of the pivot table fields of a pivot chart.
 */
public class CT_PivotFmts extends ElementRecord {

	/**
	 * Empty until the first pivotFmt child arrives.
	 */
	public List<CT_PivotFmt> pivotFmt = new ArrayList<CT_PivotFmt>();

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("pivotFmt".equals(name)) {
			CT_PivotFmt item = new CT_PivotFmt();
			pivotFmt.add(item);
			return item;
		}
		throw new RuntimeException("Element 'CT_PivotFmts' sholdn't have child element '" + name + "'!");
	}

}
