/*
 * Collects the children of a 3D area chart element: for each child name passed to
 * getHandlerWithSetMember, it creates a fresh record, keeps it in the matching field or list, and
 * returns it as the handler for that child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Area3DChart extends ElementRecord {
	public CT_Grouping grouping;
	public CT_Boolean varyColors;
	public List<CT_AreaSer> ser = new ArrayList<CT_AreaSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public CT_GapAmount gapDepth;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	/**
	 * No attributes are read. All of this record's data arrives through child elements.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		// Names are matched exactly and case-sensitively, so a prefixed name such as c:grouping
		// matches nothing.
		if("grouping".equals(name)) {
			grouping = new CT_Grouping();
			return grouping;
		}
		if("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		// ser and axId are repeatable, so each call appends to its list; two ser children give a
		// list of two records.
		if("ser".equals(name)) {
			CT_AreaSer pser = new CT_AreaSer();
			ser.add(pser);
			return pser;
		}
		if("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if("dropLines".equals(name)) {
			dropLines = new CT_ChartLines();
			return dropLines;
		}
		if("gapDepth".equals(name)) {
			gapDepth = new CT_GapAmount();
			return gapDepth;
		}
		if("axId".equals(name)) {
			CT_UnsignedInt tmp = new CT_UnsignedInt();
			axId.add(tmp);
			return tmp;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_Area3DChart' sholdn't have child element '" + name + "'!");
	}
}
