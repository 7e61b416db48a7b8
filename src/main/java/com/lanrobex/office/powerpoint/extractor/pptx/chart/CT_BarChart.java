/*
 * Collects the children of a 2D bar chart element. In place of the 3D variant's gapDepth and
 * shape, it has overlap and a repeatable serLines. Each recognised child name produces a new
 * stored record that is returned to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BarChart extends ElementRecord {
	public CT_BarDir barDir;
	public CT_BarGrouping grouping;
	public CT_Boolean varyColors;
	public List<CT_BarSer> ser = new ArrayList<CT_BarSer>();
	public CT_DLbls dLbls;
	public CT_GapAmount gapWidth;
	public CT_Overlap overlap;
	/**
	 * serLines is a list, unlike dropLines in the area charts, so every serLines child is kept
	 * rather than replaced.
	 */
	public List<CT_ChartLines> serLines = new ArrayList<CT_ChartLines>();
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		if("barDir".equals(name)) {
			barDir = new CT_BarDir();
			return barDir;
		}
		if("grouping".equals(name)) {
			grouping = new CT_BarGrouping();
			return grouping;
		}
		if("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		if("ser".equals(name)) {
			CT_BarSer tmp = new CT_BarSer();
			ser.add(tmp);
			return tmp;
		}
		if("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if("gapWidth".equals(name)) {
			gapWidth = new CT_GapAmount();
			return gapWidth;
		}
		// overlap is a single field, so a repeated overlap child discards the earlier record.
		if("overlap".equals(name)) {
			overlap = new CT_Overlap();
			return overlap;
		}
		if("serLines".equals(name)) {
			CT_ChartLines tmp = new CT_ChartLines();
			serLines.add(tmp);
			return tmp;
		}
		if("axId".equals(name)) {
			CT_UnsignedInt id = new CT_UnsignedInt();
			axId.add(id);
			return id;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// An unrecognised name throws instead of returning null.
		throw new RuntimeException("Element 'CT_BarChart' sholdn't have child element '" + name + "'!");
	}
}
