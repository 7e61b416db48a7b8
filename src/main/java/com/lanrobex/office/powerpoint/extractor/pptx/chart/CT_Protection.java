/*
 * Gathers the protection flags of a chart, one CT_Boolean record per recognized child name; the
 * element's own attributes are ignored and an unknown child name throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Protection extends ElementRecord {
	
	/**
	 * A null field means the child was absent, which is distinct from a flag record that is
	 * present with any value; callers must check for null before reading.
	 */
	public CT_Boolean chartObject;
	public CT_Boolean data;
	public CT_Boolean formatting;
	public CT_Boolean selection;
	public CT_Boolean userInterface;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each branch creates a fresh record, so a repeated flag child discards the earlier one.
		if ("chartObject".equals(name)) {
			chartObject = new CT_Boolean();
			return chartObject;
		} else if ("data".equals(name)) {
			data = new CT_Boolean();
			return data;
		} else if ("formatting".equals(name)) {
			formatting = new CT_Boolean();
			return formatting;
		} else if ("selection".equals(name)) {
			selection = new CT_Boolean();
			return selection;
		} else if ("userInterface".equals(name)) {
			userInterface = new CT_Boolean();
			return userInterface;
		}
		
		throw new RuntimeException("Element 'CT_Protection' sholdn't have child element '" + name + "'!");
	}

}
