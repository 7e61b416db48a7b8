/*
 * Collects the children of a 2D area chart element, matching the 3D variant except that it has no
 * gapDepth; each recognised child name yields a new record, stored in its field or list and
 * returned to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AreaChart extends ElementRecord {
	public CT_Grouping grouping;
	public CT_Boolean varyColors;
	public List<CT_AreaSer> ser = new ArrayList<CT_AreaSer>();
	public CT_DLbls dLbls;
	public CT_ChartLines dropLines;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
			
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		// A single-valued child seen twice is replaced, so only the last grouping, varyColors,
		// dLbls, dropLines or extLst record is kept.
		if("grouping".equals(name)) {
			grouping = new CT_Grouping();
			return grouping;
		}
		if("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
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
		if("axId".equals(name)) {
			CT_UnsignedInt tmp = new CT_UnsignedInt();
			axId.add(tmp);
			return tmp;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown names, null included, end in an unchecked exception instead of being skipped.
		throw new RuntimeException("Element 'CT_AreaChart' sholdn't have child element '" + name + "'!");
	}
}
