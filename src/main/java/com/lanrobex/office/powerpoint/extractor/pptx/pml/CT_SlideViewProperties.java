/*
 * Holds a slide view properties element, which reads no attributes and builds only the cSldViewPr
 * and extLst child records; each is stored in its field and returned, a repeat replaces the
 * earlier one, and any other name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideViewProperties extends ElementRecord {

	// Child Elements
	public CT_CommonSlideViewProperties cSldViewPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// do nothing
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cSldViewPr".equals(name)) {
			cSldViewPr = new CT_CommonSlideViewProperties();
			return cSldViewPr;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideViewProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
