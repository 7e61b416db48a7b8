/*
 * Wraps a single shape-properties child for one up or down bar and reads no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_UpDownBar extends ElementRecord {

	public CT_ShapeProperties spPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// A second spPr child replaces the first, and any other name throws.
		if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else {
			throw new RuntimeException("Element 'CT_UpDownBar' sholdn't have child element '" + name	+ "'!");
		}
	}

}
