package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a 3D pie chart, sharing the series type CT_PieSer with the flat pie charts.
 */
public class CT_Pie3DChart extends ElementRecord {

	public CT_Boolean   varyColors;
	/**
	 * Empty at start, so a chart with no series gives an empty list.
	 */
	public List<CT_PieSer>  ser = new ArrayList<CT_PieSer>();
	public CT_DLbls   dLbls;
	public CT_ExtensionList   extLst;

	/**
	 * Creates the record for the named child element and stores it in the matching member.
	 * @param name the element name
	 * @return the handler to process inner elements of this element
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name){
		if ("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		if ("ser".equals(name)) {
			CT_PieSer item = new CT_PieSer();
			ser.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_Pie3DChart' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
