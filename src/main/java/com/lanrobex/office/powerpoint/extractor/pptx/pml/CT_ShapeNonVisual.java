/*
 * Holds a shape's non-visual properties as three child records, for drawing, shape-specific and
 * application properties, and ignores attributes. It has the same layout as the picture form,
 * except that the middle child uses the shape-properties type.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ShapeNonVisual extends ElementRecord {
	public CT_NonVisualDrawingProps cNvPr;

	public CT_NonVisualDrawingShapeProps cNvSpPr;

	public CT_ApplicationNonVisualDrawingProps nvPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// Each match stores a new record and returns it, and a repeated name replaces the earlier
		// record. Any other name throws RuntimeException with the name in the message.
		if ("cNvPr".equals(inName)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvSpPr".equals(inName)) {
			cNvSpPr = new CT_NonVisualDrawingShapeProps();
			return cNvSpPr;
		} else if ("nvPr".equals(inName)) {
			nvPr = new CT_ApplicationNonVisualDrawingProps();
			return nvPr;
		} else {
			throw new RuntimeException(
					"Element 'CT_ShapeNonVisual' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
