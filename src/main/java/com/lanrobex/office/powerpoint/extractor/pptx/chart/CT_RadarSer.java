/*
 * Holds one radar series: index and order numbers, title, shape styling, marker, per-point
 * overrides, labels, and the category and value data sources. Each child element name yields a new
 * record that is stored and returned. dPt children accumulate in a list, the other names overwrite
 * a single field, and unknown names throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RadarSer extends ElementRecord {
	
	/**
	 * idx and order share the CT_UnsignedInt type but are separate fields, so the child name that
	 * arrived decides where the number goes.
	 */
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Marker marker;
	/**
	 * Grows by one for every dPt child, so a series with three point overrides ends with size 3.
	 */
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	/**
	 * cat and val use different source types, CT_AxDataSource and CT_NumDataSource, matching the
	 * branches below.
	 */
	public CT_AxDataSource cat;
	public CT_NumDataSource val;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("idx".equals(name)) {
			idx = new CT_UnsignedInt();
			return idx;
		} else if ("order".equals(name)) {
			order = new CT_UnsignedInt();
			return order;
		} else if ("tx".equals(name)) {
			tx = new CT_SerTx();
			return tx;
		} else if ("spPr".equals(name)) {
			spPr = new CT_ShapeProperties();
			return spPr;
		} else if ("marker".equals(name)) {
			marker = new CT_Marker();
			return marker;
		} else if ("dPt".equals(name)) {
			CT_DPt item = new CT_DPt();
			dPt.add(item);
			return item;
		} else if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		} else if ("cat".equals(name)) {
			cat = new CT_AxDataSource();
			return cat;
		} else if ("val".equals(name)) {
			val = new CT_NumDataSource();
			return val;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// Unknown child names abort with a RuntimeException.
		throw new RuntimeException("Element 'CT_RadarSer' sholdn't have child element '" + name + "'!");
	}

}
