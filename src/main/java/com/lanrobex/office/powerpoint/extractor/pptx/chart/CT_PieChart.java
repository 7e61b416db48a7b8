package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a flat pie chart. The same as the 3D form except for the first slice angle.
 */
public class CT_PieChart extends ElementRecord {

	public CT_Boolean   varyColors;
	public List<CT_PieSer>  ser = new ArrayList<CT_PieSer>();
	public CT_DLbls   dLbls;
	public CT_FirstSliceAng   firstSliceAng;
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
		// Series accumulate in file order; any other repeated child replaces the earlier one.
		if ("ser".equals(name)) {
			CT_PieSer item = new CT_PieSer();
			ser.add(item);
			return item;
		}
		if ("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if ("firstSliceAng".equals(name)) {
			firstSliceAng = new CT_FirstSliceAng();
			return firstSliceAng;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		// Unknown children abort parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_PieChart' sholdn't have child element '" + name + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
