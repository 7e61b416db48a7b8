/*
 * Splits a picture's non-visual properties into three recognised children, each kept in its own
 * field: drawing properties, picture properties and application properties. The element's
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualPictureProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PictureNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;

	public CT_NonVisualPictureProperties cNvPicPr;

	public CT_ApplicationNonVisualDrawingProps nvPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// A second child of the same name overwrites the first record, so only the last one
		// survives. An unexpected name throws RuntimeException with that name in the message.
		if ("cNvPr".equals(inName)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvPicPr".equals(inName)) {
			cNvPicPr = new CT_NonVisualPictureProperties();
			return cNvPicPr;
		} else if ("nvPr".equals(inName)) {
			nvPr = new CT_ApplicationNonVisualDrawingProps();
			return nvPr;
		} else {
			throw new RuntimeException(
					"Element 'CT_PictureNonVisual' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
