/*
 * Holds one scatter series with its x and y data sources, styling, marker, point overrides,
 * labels, trendlines, error bars and smoothing flag. Each child name creates a record that is
 * stored and returned. dPt, trendline and errBars append to lists, while the other names replace a
 * single field. Attributes are ignored, and a name outside the listed set throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ScatterSer extends ElementRecord {
	
	public CT_UnsignedInt idx;
	public CT_UnsignedInt order;
	public CT_SerTx tx;
	public CT_ShapeProperties spPr;
	public CT_Marker marker;
	public List<CT_DPt> dPt = new ArrayList<CT_DPt>();
	public CT_DLbls dLbls;
	/**
	 * A series may carry several trendlines and several error-bar records; both lists keep arrival
	 * order and start empty.
	 */
	public List<CT_Trendline> trendline = new ArrayList<CT_Trendline>();
	public List<CT_ErrBars> errBars = new ArrayList<CT_ErrBars>();
	/**
	 * x values use the axis data source type and y values use the numeric one, so the two sources
	 * have different shapes.
	 */
	public CT_AxDataSource xVal;
	public CT_NumDataSource yVal;
	/**
	 * Null when no smooth child was seen, which differs from a flag record being present.
	 */
	public CT_Boolean smooth;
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
		} else if ("trendline".equals(name)) {
			CT_Trendline item = new CT_Trendline();
			trendline.add(item);
			return item;
		} else if ("errBars".equals(name)) {
			CT_ErrBars item = new CT_ErrBars();
			errBars.add(item);
			return item;
		} else if ("xVal".equals(name)) {
			xVal = new CT_AxDataSource();
			return xVal;
		} else if ("yVal".equals(name)) {
			yVal = new CT_NumDataSource();
			return yVal;
		} else if ("smooth".equals(name)) {
			smooth = new CT_Boolean();
			return smooth;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// An unrecognized child aborts with an unchecked exception.
		throw new RuntimeException("Element 'CT_ScatterSer' sholdn't have child element '" + name + "'!");
	}

}
