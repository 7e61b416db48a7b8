/*
 * Parses the three components of a 3-D vector. Each is an optional long attribute that stays 0
 * when missing, and the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A vector in 3-D space, in EMUs.
 */
public class CT_Vector3D extends ElementRecord {

	/**
	 * Longs hold EMU values. A non-numeric attribute makes Long.parseLong throw
	 * NumberFormatException out of setAttributes, and components parsed before it stay set.
	 */
	public long dx;
	public long dy;
	public long dz;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String dxValue = attrs.getValue("dx");
		if (dxValue != null) {
			dx = Long.parseLong(dxValue);
		}
		String dyValue = attrs.getValue("dy");
		if (dyValue != null) {
			dy = Long.parseLong(dyValue);
		}
		String dzValue = attrs.getValue("dz");
		if (dzValue != null) {
			dz = Long.parseLong(dzValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_Vector3D' sholdn't have child element '" + name + "'!");
	}

}
