/*
 * Holds the 3-D view settings of a chart: rotation about both axes, height and depth percentages,
 * the right-angle-axes flag, perspective and extensions. getHandlerWithSetMember routes each child
 * name to its own field and returns the new record for filling, and no attributes are read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_View3D extends ElementRecord {

	public CT_RotX rotX;
	public CT_HPercent hPercent;
	public CT_RotY rotY;
	public CT_DepthPercent depthPercent;
	public CT_Boolean rAngAx;
	public CT_Perspective perspective;
	public CT_ExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("rotX".equals(name)) {
			rotX = new CT_RotX();
			return rotX;
		} else if("hPercent".equals(name)) {
			hPercent = new CT_HPercent();
			return hPercent;
		} else if("rotY".equals(name)) {
			rotY = new CT_RotY();
			return rotY;
		} else if("depthPercent".equals(name)) {
			depthPercent = new CT_DepthPercent();
			return depthPercent;
		} else if("rAngAx".equals(name)) {
			rAngAx = new CT_Boolean();
			return rAngAx;
		} else if("perspective".equals(name)) {
			perspective = new CT_Perspective();
			return perspective;
		} else if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else {
			// Unknown or null names raise an unchecked exception that quotes the child name.
			throw new RuntimeException("Element 'CT_View3D' sholdn't have child element '" + name	+ "'!");
		}
	}

}
