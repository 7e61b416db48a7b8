/*
 * Represents a radar chart group: getHandlerWithSetMember creates a record for each child element,
 * setting single fields directly and appending series and axis ids to lists, then returns it to be
 * filled. Unknown child names throw and attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RadarChart extends ElementRecord {
	
	public CT_RadarStyle radarStyle;
	public CT_Boolean varyColors;
	/**
	 * One entry per ser child in arrival order; empty, not null, when the chart has no series.
	 */
	public List<CT_RadarSer> ser = new ArrayList<CT_RadarSer>();
	public CT_DLbls dLbls;
	/**
	 * Axis ids accumulate in order, and no count is checked here, so zero, one or more axId
	 * children are all accepted.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("radarStyle".equals(name)) {
			radarStyle = new CT_RadarStyle();
			return radarStyle;
		} else if ("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		} else if ("ser".equals(name)) {
			CT_RadarSer item = new CT_RadarSer();
			ser.add(item);
			return item;
		} else if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		} else if ("axId".equals(name)) {
			CT_UnsignedInt item = new CT_UnsignedInt();
			axId.add(item);
			return item;
		} else if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		
		// An unrecognized child aborts with an unchecked exception instead of being skipped.
		throw new RuntimeException("Element 'CT_RadarChart' sholdn't have child element '" + name + "'!");
	}

}
