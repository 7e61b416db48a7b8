/*
 * Records a parallel time node: no attributes are read, and the single cTn child fills a new
 * CT_TLCommonTimeNodeData held in the cTn field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TLTimeNodeParallel extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	public CT_TLCommonTimeNodeData cTn;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		// Names are compared exactly, so case matters.
		if ("cTn".equals(ln)) {
			cTn = new CT_TLCommonTimeNodeData();
			return cTn;
		} else
			throw new RuntimeException("Element 'CT_TLTimeNodeParallel' sholdn't have child element '" + ln + "'!");
	}

}
