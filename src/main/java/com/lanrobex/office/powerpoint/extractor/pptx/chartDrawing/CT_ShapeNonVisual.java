/*
 * Holds the non-visual part of a chart-drawing shape: a drawing-properties record and a
 * shape-properties record, each made when its child element arrives. No attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualDrawingShapeProps cNvSpPr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Only these two child names are accepted. A repeat overwrites the field, and any other
		// name throws.
		if ("cNvPr".equals(name)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvSpPr".equals(name)) {
			cNvSpPr = new CT_NonVisualDrawingShapeProps();
			return cNvSpPr;
		} else
			throw new RuntimeException("Element 'CT_ShapeNonVisual' sholdn't have child element '"
					+ name + "'!");
	}

}
