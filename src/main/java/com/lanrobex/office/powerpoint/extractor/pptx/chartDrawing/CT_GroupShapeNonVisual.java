/*
 * Holds a group's non-visual data, drawing properties and group-shape properties, each created
 * when its child element appears. Attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualGroupDrawingShapeProps;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_GroupShapeNonVisual extends ElementRecord {

	public CT_NonVisualDrawingProps cNvPr;
	public CT_NonVisualGroupDrawingShapeProps cNvGrpSpPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("cNvPr".equals(name)) {
			this.cNvPr = new CT_NonVisualDrawingProps();
			return cNvPr;
		} else if("cNvGrpSpPr".equals(name)) {
			cNvGrpSpPr = new CT_NonVisualGroupDrawingShapeProps();
			return cNvGrpSpPr;
		} else {
			// Names other than the two handled ones, or null, raise an unchecked exception.
			throw new RuntimeException("Element 'CT_GroupShapeNonVisual' sholdn't have child element '" + name	+ "'!");
		}
	}

}
