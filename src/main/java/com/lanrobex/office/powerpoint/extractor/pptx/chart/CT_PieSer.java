/*
 * Assembles one pie series as its child elements arrive: getHandlerWithSetMember matches each
 * child name, creates the matching record, stores it in its field and returns it. Single children
 * overwrite their field when repeated, dPt children accumulate in a list, and unknown names throw.
 * The series element itself carries no attributes.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A series of a pie or doughnut chart.
 */
public class CT_PieSer extends ElementRecord {

	/**
	 * idx, order and explosion all use CT_UnsignedInt, and each stays null when its child is
	 * absent.
	 */
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_UnsignedInt explosion;
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("idx".equals(name)) {
			return idx = new CT_UnsignedInt();
		}
		if ("order".equals(name)) {
			return order = new CT_UnsignedInt();
		}
		if ("tx".equals(name)) {
			return tx = new CT_SerTx();
		}
		if ("spPr".equals(name)) {
			return spPr = new CT_ShapeProperties();
		}
		if ("explosion".equals(name)) {
			return explosion = new CT_UnsignedInt();
		}
		// Each data point override is appended in document order, so the list may be empty.
		if ("dPt".equals(name)) {
			CT_DPt item = new CT_DPt();
			dPt.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			return dLbls = new CT_DLbls();
		}
		if ("cat".equals(name)) {
			return cat = new CT_AxDataSource();
		}
		// This val is the series' numeric data child, not an attribute.
		if ("val".equals(name)) {
			return val = new CT_NumDataSource();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_ExtensionList();
		}
		throw new RuntimeException("Element 'CT_PieSer' sholdn't have child element '" + name + "'!");
	}

}
