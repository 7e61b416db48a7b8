/*
 * Pairs a connector's drawing properties with its connector-specific properties. Each recognised
 * child tag creates and stores a new record; any other tag throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlConnectorNonVisual extends ElementRecord {

	// ///////////////////////////////
	// Elements

	// 00 cNvPr
	public CT_NonVisualDrawingProps cNvPr;
	// 01 cNvCxnSpPr
	public CT_NonVisualConnectorProperties cNvCxnSpPr;

	/**
	 * A second cNvPr or cNvCxnSpPr replaces the first one instead of adding to it.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cNvPr".equals(name)) {
			return cNvPr = new CT_NonVisualDrawingProps();
		}
		if ("cNvCxnSpPr".equals(name)) {
			return cNvCxnSpPr = new CT_NonVisualConnectorProperties();
		}
		throw new RuntimeException("Element 'CT_GvmlConnectorNonVisual' sholdn't have child element '" + name + "'!");
	}

	/**
	 * The element has no attributes of its own, so nothing is stored.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {

	}

}
