package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Arc of a path from the current point: radii, start and swing angle; each a number or the name of
 * a guide.
 */
public class CT_Path2DArcTo extends ElementRecord {

	public String wR;
	public String hR;
	public String stAng;
	public String swAng;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String wRValue = attrs.getValue("wR");
		if (wRValue != null) {
			wR = wRValue;
		}
		String hRValue = attrs.getValue("hR");
		if (hRValue != null) {
			hR = hRValue;
		}
		String stAngValue = attrs.getValue("stAng");
		if (stAngValue != null) {
			stAng = stAngValue;
		}
		String swAngValue = attrs.getValue("swAng");
		if (swAngValue != null) {
			swAng = swAngValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Path2DArcTo' sholdn't have child element '" + name + "'!");
	}

}
