/*
 * Records a scatter chart group by mapping each child name to a new record. Style, colour
 * variation, labels and extensions go into single fields, while series and axis ids append to
 * lists in arrival order. Attributes are ignored and an unknown child throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ScatterChart extends ElementRecord {
	
	public CT_ScatterStyle scatterStyle;
	public CT_Boolean varyColors;
	/**
	 * Scatter series are stored as CT_ScatterSer records, so their x and y sources live in that
	 * type rather than here.
	 */
	public List<CT_ScatterSer> ser = new ArrayList<CT_ScatterSer>();
	public CT_DLbls dLbls;
	/**
	 * Stays empty, not null, if no axId child arrives.
	 */
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("scatterStyle".equals(name)) {
			scatterStyle = new CT_ScatterStyle();
			return scatterStyle;
		} else if ("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		} else if ("ser".equals(name)) {
			CT_ScatterSer item = new CT_ScatterSer();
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
		
		// Unexpected children stop the build with an unchecked exception.
		throw new RuntimeException("Element 'CT_ScatterChart' sholdn't have child element '" + name + "'!");
	}

}
