/*
 * Parses print settings from attributes, two string choices and three boolean flags, each of which
 * takes its default when absent. It also keeps an optional extension-list child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PrintProperties extends ElementRecord {
	public String	prnWhat			= "slides";

	public String	clrMode			= "clr";

	public boolean	hiddenSlides	= false;

	public boolean	scaleToFitPaper	= false;

	public boolean	frameSlides		= false;

	public CT_ExtensionList	extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// String attributes are copied as given, so an unexpected value such as prnWhat="pages" is
		// stored without checking.
		String value = attributes.getValue("prnWhat");
		if (value != null) {
			prnWhat = new String(value);
		}
		value = attributes.getValue("clrMode");
		if (value != null) {
			clrMode = new String(value);
		}
		value = attributes.getValue("hiddenSlides");
		if (value != null) {
			// hiddenSlides="1" or "True" gives true; "0", "no" or an empty value gives false.
			hiddenSlides = Boolean.parseBoolean(value) || "1".equals(value);
		}
		value = attributes.getValue("scaleToFitPaper");
		if (value != null) {
			scaleToFitPaper = Boolean.parseBoolean(value)
					|| "1".equals(value);
		}
		value = attributes.getValue("frameSlides");
		if (value != null) {
			frameSlides = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// Only extLst is accepted, and a repeated extLst replaces the earlier record. Any other
		// child name throws RuntimeException.
		if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_PrintProperties' sholdn't have child element '"
							+ inName + "'!");
		}
	}
}
