/*
 * Holds a graphic frame's non-visual data, made of drawing properties and frame-specific
 * properties, each created by getHandlerWithSetMember when its child is met.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGraphicFrameProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GraphicFrameNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cNvPr".equals(name)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if("cNvGraphicFramePr".equals(name)) {
			cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
			return cNvGraphicFramePr;
		} else {
			// Any other name, or null, ends here with an unchecked exception.
			throw new RuntimeException("Element 'CT_GraphicFrameNonVisual' sholdn't have child element '" + name	+ "'!");
		}
	}

}
