/*
 * Records a 3D surface chart group. The wireframe flag, band formats and extensions fill single
 * fields, while series and axis ids append to lists in arrival order. Attributes are ignored and
 * unknown children throw.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Surface3DChart extends ElementRecord {
	
	public CT_Boolean wireframe;
	/**
	 * Series use CT_SurfaceSer; the list starts empty, so a chart with no ser children yields size
	 * 0, not null.
	 */
	public List<CT_SurfaceSer> ser = new ArrayList<CT_SurfaceSer>();
	public CT_BandFmts bandFmts;
	/**
	 * Any number of axId children is accepted and kept in order; no count is enforced here.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("wireframe".equals(name)) {
			wireframe = new CT_Boolean();
			return wireframe;
		} else if ("ser".equals(name)) {
			CT_SurfaceSer item = new CT_SurfaceSer();
			ser.add(item);
			return item;
		} else if ("bandFmts".equals(name)) {
			bandFmts = new CT_BandFmts();
			return bandFmts;
		} else if ("axId".equals(name)) {
			CT_UnsignedInt item = new CT_UnsignedInt();
			axId.add(item);
			return item;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// An unrecognized child aborts with a RuntimeException.
		throw new RuntimeException("Element 'CT_Surface3DChart' sholdn't have child element '" + name + "'!");
	}

}
