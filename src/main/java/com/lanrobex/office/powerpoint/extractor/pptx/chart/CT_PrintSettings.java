/*
 * Records a chart's print settings by turning each recognized child name into a new record stored
 * in its own single field; unknown names throw and attributes on this element are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PrintSettings extends ElementRecord {
	
	/**
	 * Each field stays null until its child arrives; a repeated child replaces the earlier record
	 * rather than adding to it.
	 */
	public CT_HeaderFooter headerFooter;
	public CT_PageMargins pageMargins;
	public CT_PageSetup pageSetup;
	public CT_RelId legacyDrawingHF;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("headerFooter".equals(name)) {
			headerFooter = new CT_HeaderFooter();
			return headerFooter;
		} else if ("pageMargins".equals(name)) {
			pageMargins = new CT_PageMargins();
			return pageMargins;
		} else if ("pageSetup".equals(name)) {
			pageSetup = new CT_PageSetup();
			return pageSetup;
		} else if ("legacyDrawingHF".equals(name)) {
			legacyDrawingHF = new CT_RelId();
			return legacyDrawingHF;
		}
		
		// Unlisted children fail the build with an unchecked exception.
		throw new RuntimeException("Element 'CT_PrintSettings' sholdn't have child element '" + name + "'!");
	}

}
