/*
 * Records a marker position as two coordinate records, one each from its x and y children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.chartDrawing;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Marker extends ElementRecord {

	public ST_MarkerCoordinateType x;
	public ST_MarkerCoordinateType y;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("x".equals(name)) {
			x = new ST_MarkerCoordinateType();
			return x;
		} else if("y".equals(name)) {
			y = new ST_MarkerCoordinateType();
			return y;
		} else {
			throw new RuntimeException("Element 'CT_Marker' sholdn't have child element '" + name	+ "'!");
		}
	}

}
