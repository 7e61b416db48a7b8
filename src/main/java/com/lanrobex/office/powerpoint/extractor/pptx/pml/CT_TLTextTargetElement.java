/*
 * Records a text target that reads no attributes and can hold a character range and a paragraph
 * range, each read into a CT_IndexRange.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTextTargetElement extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public CT_IndexRange charRg;

	public CT_IndexRange pRg;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Both children share one record type, so the name alone decides which field receives the
		// new range.
		if ("charRg".equals(ln)) {
			charRg = new CT_IndexRange();
			return charRg;
		} else if ("pRg".equals(ln)) {
			pRg = new CT_IndexRange();
			return pRg;
		} else
			throw new RuntimeException("Element 'CT_TLTextTargetElement' sholdn't have child element '" + ln + "'!");
	}

}
