/*
 * Parses the non-visual properties of an ink content part. It takes no attributes and routes the
 * cNvPr and cNvContentPartPr children, in the drawing 2010 namespace, into new records stored on
 * its fields.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml2010;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GvmlContentPartNonVisual extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	/**
	 * A repeated child replaces the record kept from its earlier occurrence; any other name throws
	 * a RuntimeException and ends the parse.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String local) {
		if ("cNvPr".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if ("cNvContentPartPr".equals(local)&&uriEqual("http://schemas.microsoft.com/office/drawing/2010/main", uri)) {
			cNvContentPartPr = new CT_NonVisualInkContentPartProperties();
			return cNvContentPartPr;
		} else {
			throw new RuntimeException("Element 'CT_GvmlContentPartNonVisual' sholdn't have child element '"
					+ local + "'!");
		}
	}
	
	@Override
	public ElementRecord getHandlerWithSetMember(String eleName) {
		return getHandlerWithSetMember(null, eleName);
	}

	public CT_NonVisualDrawingProps cNvPr;

	public CT_NonVisualInkContentPartProperties cNvContentPartPr;

}
