/*
 * Collects the children of a 3D bar chart element. getHandlerWithSetMember creates a record for
 * each recognised child name, stores it in its field or appends it to ser or axId, and returns it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Bar3DChart extends ElementRecord {
	public CT_BarDir barDir;
	public CT_BarGrouping grouping;
	public CT_Boolean varyColors;
	public List<CT_BarSer> ser = new ArrayList<CT_BarSer>();
	public CT_DLbls dLbls;
	/**
	 * gapWidth and gapDepth share the CT_GapAmount type; only the element name decides which field
	 * is set.
	 */
	public CT_GapAmount gapWidth;
	public CT_GapAmount gapDepth;
	public CT_Shape shape;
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
		// grouping here uses CT_BarGrouping, not the CT_Grouping type of the area charts.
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
		if("gapDepth".equals(name)) {
			gapDepth = new CT_GapAmount();
			return gapDepth;
		}
		if("shape".equals(name)) {
			shape = new CT_Shape();
			return shape;
		}
		// Each axId child appends a new record, so the list order follows the order of the calls.
		if("axId".equals(name)) {
			CT_UnsignedInt id = new CT_UnsignedInt();
			axId.add(id);
			return id;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;	
		}
		throw new RuntimeException("Element 'CT_Bar3DChart' sholdn't have child element '" + name + "'!");
	}
}
