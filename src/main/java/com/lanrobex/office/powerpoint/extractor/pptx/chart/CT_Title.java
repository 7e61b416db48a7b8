/*
 * Gathers the children of a chart title: its text, layout, overlay flag, shape and text
 * formatting, and extensions. Each child name fills one field through getHandlerWithSetMember, and
 * attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Title extends ElementRecord {

	public CT_Tx tx;
	public CT_Layout layout;
	public CT_Boolean overlay;
	public CT_ShapeProperties spPr;
	public CT_TextBody txPr;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("tx".equals(name)) {
			tx = new CT_Tx();
			return tx;
		} else if("layout".equals(name)) {
			layout = new CT_Layout();
			return layout;
		} else if("overlay".equals(name)) {
			overlay = new CT_Boolean();
			return overlay;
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
			// Matching is exact and case-sensitive; any other name, or null, stops here with an
			// unchecked exception.
			throw new RuntimeException("Element 'CT_Title' sholdn't have child element '" + name	+ "'!");
		}
	}

}
