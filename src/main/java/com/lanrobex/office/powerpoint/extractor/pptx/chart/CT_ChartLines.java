/*
 * Wraps the single spPr child of a chart-lines element, which the area charts use for dropLines
 * and the bar chart uses for serLines.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ChartLines extends ElementRecord {
	public CT_ShapeProperties spPr;
	
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		}
		// Any child other than spPr throws.
		throw new RuntimeException("Element 'CT_ChartLines' sholdn't have child element '" + name + "'!");
	}
}
