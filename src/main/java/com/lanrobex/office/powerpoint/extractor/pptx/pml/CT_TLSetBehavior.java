/*
 * Records a set-behavior element: setAttributes reads nothing, and getHandlerWithSetMember turns
 * each accepted child name into a fresh record held in a public field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLSetBehavior extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public CT_TLCommonBehaviorData cBhvr;

	public CT_TLAnimVariant to;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// A repeated child replaces the earlier record, so only the last one is kept; any other
		// name, null included, throws.
		if ("cBhvr".equals(ln)) {
			cBhvr = new CT_TLCommonBehaviorData();
			return cBhvr;
		} else if ("to".equals(ln)) {
			to = new CT_TLAnimVariant();
			return to;
		} else
			throw new RuntimeException("Element 'CT_TLSetBehavior' sholdn't have child element '" + ln + "'!");
	}

}
