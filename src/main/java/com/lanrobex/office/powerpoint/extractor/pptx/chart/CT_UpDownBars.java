/*
 * Groups the gap width and the up and down bar records of a chart, plus extensions. upBars and
 * downBars use the same record type, and getHandlerWithSetMember tells them apart only by the
 * child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UpDownBars extends ElementRecord {

	public CT_GapAmount gapWidth;
	public CT_UpDownBar upBars;
	public CT_UpDownBar downBars;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("gapWidth".equals(name)) {
			gapWidth = new CT_GapAmount();
			return gapWidth;
		} else if("upBars".equals(name)) {
			// A fresh record is created per child, so upBars and downBars never share an object
			// even though their types match.
			upBars = new CT_UpDownBar();
			return upBars;
		} else if("downBars".equals(name)) {
			downBars = new CT_UpDownBar();
			return downBars;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// Any name besides the four handled ones, or null, stops parsing of this element with
			// an unchecked exception.
			throw new RuntimeException("Element 'CT_UpDownBars' sholdn't have child element '" + name	+ "'!");
		}
	}

}
