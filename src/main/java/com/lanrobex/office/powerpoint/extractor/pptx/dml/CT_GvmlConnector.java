/*
 * Collects a connector's parts: its non-visual properties, shape properties, style and extension
 * list. For each child tag the parser requests, a new record is stored in the matching field and
 * returned.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlConnector extends ElementRecord {

	// ///////////////////////////////
	// Elements

	// 00 nvCxnSpPr
	public CT_GvmlConnectorNonVisual nvCxnSpPr;
	// 01 spPr
	public CT_ShapeProperties spPr;
	// 02 style
	public CT_ShapeStyle style;
	// 03 extLst
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Children are matched by name only, not by position, so a repeated child overwrites the
	 * earlier record.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("nvCxnSpPr".equals(name)) {
			return nvCxnSpPr = new CT_GvmlConnectorNonVisual();
		}
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("style".equals(name)) {
			return style = new CT_ShapeStyle();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Unknown child names abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GvmlConnector' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
