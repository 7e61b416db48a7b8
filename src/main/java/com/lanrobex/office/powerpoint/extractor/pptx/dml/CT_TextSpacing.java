/*
 * Holds a spacing value given either as a percentage (spcPct) or in points (spcPts); each is
 * created when its child element appears, and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextSpacing extends ElementRecord{
	public CT_TextSpacingPercent spcPct;
	public CT_TextSpacingPoint spcPts;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// If both children appear, both fields are set; this method does not limit the element to
		// one of them.
		if("spcPct".equals(name)) {
			return spcPct = new CT_TextSpacingPercent();
		} else if("spcPts".equals(name)) {
			return spcPts = new CT_TextSpacingPoint();
		}
		throw new RuntimeException(
				"Element 'CT_TextSpacing' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
