/*
 * Holds the two non-visual parts of a graphic frame, its drawing properties and frame properties.
 * Both are filled through getHandlerWithSetMember as the matching child tags arrive.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlGraphicFrameNonVisual extends ElementRecord {

	// ///////////////////////////////
	// Elements

	public CT_NonVisualDrawingProps cNvPr;

	/**
	 * Stays null until a cNvGraphicFramePr child is seen.
	 */
	public CT_NonVisualGraphicFrameProperties cNvGraphicFramePr;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cNvPr".equals(name)) {
			return cNvPr = new CT_NonVisualDrawingProps();
		}
		if ("cNvGraphicFramePr".equals(name)) {
			return cNvGraphicFramePr = new CT_NonVisualGraphicFrameProperties();
		}
		// Any child other than the two handled ones makes this throw, which stops the parse.
		throw new RuntimeException("Element 'CT_GvmlGraphicFrameNonVisual' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
