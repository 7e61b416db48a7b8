/*
 * Holds the parsed children of a surface-chart element. Axis ids and series collect in lists in
 * document order. Band formats, extensions and the wireframe flag each keep only their latest
 * record. getHandlerWithSetMember creates the record for each child, links it here and hands it
 * back to the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SurfaceChart extends ElementRecord {

	/**
	 * Each axId child appends one new entry, so two axId children give a list of size two; the
	 * list starts empty rather than null.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();;
	public List<CT_SurfaceSer> ser = new ArrayList<CT_SurfaceSer>();;
	public CT_BandFmts bandFmts;
	public CT_ExtensionList extLst;
	public CT_Boolean wireframe;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("wireframe".equals(name)) {
			wireframe = new CT_Boolean();
			return wireframe;
		} else if("ser".equals(name)) {
			CT_SurfaceSer tmp = new CT_SurfaceSer();
			ser.add(tmp);
			return tmp;
		} else if("bandFmts".equals(name)) {
			bandFmts = new CT_BandFmts();
			return bandFmts;
		} else if("axId".equals(name)) {
			CT_UnsignedInt tmp = new CT_UnsignedInt();
			axId.add(tmp);
			return tmp;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// Names are compared exactly, so any other name, or null, ends here with an unchecked
			// exception that quotes the child name.
			throw new RuntimeException("Element 'CT_SurfaceChart' sholdn't have child element '" + name	+ "'!");
		}
	}

}
