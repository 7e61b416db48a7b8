/*
 * Holds a slide sorter view element: setAttributes reads the showFormatting flag, and
 * getHandlerWithSetMember builds the cViewPr and extLst child records and rejects every other
 * child with a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideSorterViewProperties extends ElementRecord {

	// Child Elements
	public CT_CommonViewProperties cViewPr;
	public CT_ExtensionList extLst;

	// Attributes
	public boolean showFormatting = true;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// showFormatting defaults to true; a value that is given counts as true only for "true" in
		// any case or for "1", so "0" turns it off.
		String showFormattingStr = attr.getValue("showFormatting");
		if (showFormattingStr != null) {
			showFormatting = Boolean.parseBoolean(showFormattingStr)
					|| "1".equals(showFormattingStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cViewPr".equals(name)) {
			cViewPr = new CT_CommonViewProperties();
			return cViewPr;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException(
				"Element 'CT_SlideSorterViewProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
