/*
 * Collects the children of one surface-chart series, with one field per child name. A repeated
 * child replaces the earlier record in its field instead of adding to it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SurfaceSer extends ElementRecord {

	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("idx".equals(name)) {
			idx = new CT_UnsignedInt();
			return idx;
		} else if("order".equals(name)) {
			order = new CT_UnsignedInt();
			return order;
		} else if("tx".equals(name)) {
			tx = new CT_SerTx();
			return tx;
		} else if("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if("cat".equals(name)) {
			cat = new CT_AxDataSource();
			return cat;
		} else if("val".equals(name)) {
			val = new CT_NumDataSource();
			return val;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// An unknown or null name is not skipped; it raises an unchecked exception that names
			// the child.
			throw new RuntimeException("Element 'CT_SurfaceSer' sholdn't have child element '" + name	+ "'!");
		}
	}

}
