/*
 * Reads a size's cx and cy attributes as longs and rejects any child element.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A size in EMUs.
 */
public class CT_PositiveSize2D extends ElementRecord {

	public long cx;
	public long cy;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String cxValue = attrs.getValue("cx");
		if (cxValue != null) {
			// Parsing keeps the sign, so "-5" stays -5. A missing attribute leaves 0, and
			// non-numeric text throws NumberFormatException.
			cx = Long.parseLong(cxValue);
		}
		String cyValue = attrs.getValue("cy");
		if (cyValue != null) {
			cy = Long.parseLong(cyValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_PositiveSize2D' sholdn't have child element '" + name + "'!");
	}

}
