/*
 * Holds the six optional children of a presentation-properties element, each in its own field:
 * HTML publishing, web, print and show settings, recently used colours, and an extension list. No
 * attributes are read here.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMRU;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PresentationProperties extends ElementRecord {

	public CT_HtmlPublishProperties htmlPubPr;

	public CT_WebProperties webPr;

	public CT_PrintProperties prnPr;

	public CT_ShowProperties showPr;

	public CT_ColorMRU clrMru;

	public CT_ExtensionList extLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String inName) {
		// A fresh record is created for every matching name, replacing any previous one, and
		// returned so that its own attributes and children can be parsed into it. An unrecognised
		// name throws RuntimeException.
		if ("htmlPubPr".equals(inName)) {
			htmlPubPr = new CT_HtmlPublishProperties();
			return htmlPubPr;
		} else if ("webPr".equals(inName)) {
			webPr = new CT_WebProperties();
			return webPr;
		} else if ("prnPr".equals(inName)) {
			prnPr = new CT_PrintProperties();
			return prnPr;
		} else if ("showPr".equals(inName)) {
			showPr = new CT_ShowProperties();
			return showPr;
		} else if ("clrMru".equals(inName)) {
			clrMru = new CT_ColorMRU();
			return clrMru;
		} else if ("extLst".equals(inName)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			throw new RuntimeException(
					"Element 'CT_PresentationProperties' sholdn't have child element '"
							+ inName + "'!");
		}
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

}
