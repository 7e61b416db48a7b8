/*
 * Holds the non-visual part of a chart-drawing picture: a drawing-properties record and a
 * picture-properties record, each created when its child element is met. The element carries no
 * attributes, so setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualPictureProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualPictureProperties cNvPicPr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Only these two names are accepted. A repeat overwrites the field, and any other name
		// throws a RuntimeException rather than being skipped.
		if ("cNvPr".equals(name)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvPicPr".equals(name)) {
			cNvPicPr = new CT_NonVisualPictureProperties();
			return cNvPicPr;
		} else
			throw new RuntimeException("Element 'CT_PictureNonVisual' sholdn't have child element '"
					+ name + "'!");
	}

}
