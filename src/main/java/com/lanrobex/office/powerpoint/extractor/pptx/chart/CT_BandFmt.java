/*
 * Records one band format from its idx and spPr children, creating each record on demand and
 * throwing for any other child name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BandFmt extends ElementRecord {
	public CT_UnsignedInt idx;
	public CT_ShapeProperties spPr;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("idx".equals(name)) {
			idx = new CT_UnsignedInt();
			return idx;
		}
		// A second spPr replaces the first, so the last one wins.
		if("spPr".equals(name)) {
			spPr= new CT_ShapeProperties();
			return spPr;
		}
		throw new RuntimeException("Element 'CT_BandFmt' sholdn't have child element '" + name + "'!");
	}
}
