/*
 * Holds an axis scaling element: log base, orientation, bounds and extensions. Each is created
 * when its child name arrives and is left null otherwise; attributes are ignored and unknown
 * children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Scaling extends ElementRecord {
	
	public CT_LogBase logBase;
	public CT_Orientation orientation;
	/**
	 * max and min are independent; nothing here checks that min is below max or that either one is
	 * present.
	 */
	public CT_Double max;
	public CT_Double min;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("logBase".equals(name)) {
			logBase = new CT_LogBase();
			return logBase;
		} else if ("orientation".equals(name)) {
			orientation = new CT_Orientation();
			return orientation;
		} else if ("max".equals(name)) {
			max = new CT_Double();
			return max;
		} else if ("min".equals(name)) {
			min = new CT_Double();
			return min;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		throw new RuntimeException("Element 'CT_Scaling' sholdn't have child element '" + name + "'!");
	}

}
