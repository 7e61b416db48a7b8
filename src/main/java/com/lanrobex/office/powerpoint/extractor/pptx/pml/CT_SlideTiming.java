/*
 * Holds a slide timing element, which reads no attributes and accepts only tnLst, bldLst and
 * extLst children; getHandlerWithSetMember creates each record, stores it in its field and returns
 * it, and throws a RuntimeException for any other name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideTiming extends ElementRecord {

	// Child Elements
	public CT_TimeNodeList tnLst;
	public CT_BuildList bldLst;
	public CT_ExtensionListModify extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// do nothing
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tnLst".equals(name)) {
			tnLst = new CT_TimeNodeList();
			return tnLst;
		}
		if ("bldLst".equals(name)) {
			bldLst = new CT_BuildList();
			return bldLst;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideTiming' sholdn't have child element '" + name
						+ "'!");
	}

}
