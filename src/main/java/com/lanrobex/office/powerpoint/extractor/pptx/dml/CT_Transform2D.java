/*
 * Holds a 2D transform: setAttributes reads the rotation and the two flip flags, and
 * getHandlerWithSetMember creates the offset and extent child records.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Transform2D extends ElementRecord {
	public CT_Point2D off;
	public CT_PositiveSize2D ext;
	/**
	 * Stays 0 when absent and otherwise holds the raw parsed integer, with no unit conversion.
	 */
	public int rot  = 0;
	public boolean flipH = false;
	public boolean flipV = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String valRot = attributes.getValue("rot");
		if(valRot != null) {
			rot = Integer.parseInt(valRot);
		}

		// flipH and flipV accept "true" in any case, or "1", and stay false when absent.
		String valFlipH = attributes.getValue("flipH");
		if(valFlipH != null) {
			flipH = (Boolean.parseBoolean(valFlipH)
					|| "1".equals(valFlipH));
		}

		String valFlipV = attributes.getValue("flipV");
		if(valFlipV != null) {
			flipV = (Boolean.parseBoolean(valFlipV)
					|| "1".equals(valFlipV));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// off and ext stay null until their child elements appear, and a repeated child replaces
		// the earlier record.
		if("off".equals(name)) {
			return off = new CT_Point2D();
		} else if("ext".equals(name)) {
			return ext = new CT_PositiveSize2D();
		}
		throw new RuntimeException(
				"Element 'CT_Transform2D' sholdn't have child element '" + name + "'!");
	}

}
