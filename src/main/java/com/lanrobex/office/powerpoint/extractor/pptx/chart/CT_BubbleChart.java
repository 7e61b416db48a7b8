/*
 * Collects the children of a bubble chart element: series go into ser, axis ids into axId, and
 * every other recognised child into its own field, each as a fresh record returned to the caller.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BubbleChart extends ElementRecord{
	public CT_Boolean varyColors;
	public List<CT_BubbleSer> ser= new ArrayList<CT_BubbleSer>();
	public CT_DLbls dLbls;
	/**
	 * bubble3D and showNegBubbles, like varyColors, are CT_Boolean records told apart only by the
	 * child name.
	 */
	public CT_Boolean bubble3D;
	public CT_BubbleScale bubbleScale;
	public CT_Boolean showNegBubbles;
	public CT_SizeRepresents sizeRepresents;
	public List<CT_UnsignedInt> axId = new ArrayList<CT_UnsignedInt>();
	public CT_ExtensionList extLst;
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}
	@Override
	public ElementRecord getHandlerWithSetMember(String name)
	{
		// Unlike the area and bar charts, this element has no grouping child, so a grouping name
		// falls through to the exception.
		if("varyColors".equals(name)) {
			varyColors = new CT_Boolean();
			return varyColors;
		}
		if("ser".equals(name)) {
			CT_BubbleSer tmp = new CT_BubbleSer();
			ser.add(tmp);
			return tmp;
		}
		if("dLbls".equals(name)) {
			dLbls = new CT_DLbls();
			return dLbls;
		}
		if("bubble3D".equals(name)) {
			bubble3D = new CT_Boolean();
			return bubble3D;
		}
		if("bubbleScale".equals(name)) {
			bubbleScale = new CT_BubbleScale();
			return bubbleScale;
		}
		if("showNegBubbles".equals(name)) {
			showNegBubbles = new CT_Boolean();
			return showNegBubbles;
		}
		if("sizeRepresents".equals(name)) {
			sizeRepresents = new CT_SizeRepresents();
			return sizeRepresents;	
		}
		// axId starts as an empty list, so a chart with no axId children leaves it empty, not
		// null.
		if("axId".equals(name)) {
			CT_UnsignedInt id = new CT_UnsignedInt();
			axId.add(id);
			return id;
		}
		if("extLst".equals(name)) {
			extLst = new CT_ExtensionList();
			return extLst;
		}
		throw new RuntimeException("Element 'CT_BubbleChart' sholdn't have child element '" + name + "'!");
	}
}
