/*
 * Holds the children of a trendline label: layout, text, number format, shape and text properties,
 * and extensions. getHandlerWithSetMember creates one record per child and keeps only the latest
 * record for each name.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TrendlineLbl extends ElementRecord {

	public CT_Layout layout;
	public CT_Tx tx;
	public CT_NumFmt numFmt;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("layout".equals(name)) {
			layout = new CT_Layout();
			return layout;
		} else if("tx".equals(name)) {
			tx = new CT_Tx();
			return tx;
		} else if("numFmt".equals(name)) {
			numFmt = new CT_NumFmt();
			return numFmt;
		} else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if("txPr".equals(name)) {
			txPr = new CT_TextBody();
			return txPr;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// A name outside the six handled ones, including null, raises an unchecked exception
			// instead of being ignored.
			throw new RuntimeException("Element 'CT_TrendlineLbl' sholdn't have child element '" + name	+ "'!");
		}
	}

}
