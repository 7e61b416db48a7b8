/*
 * Reads a rotation's lat, lon and rev attributes as ints; the element takes no children.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Rotation by latitude, longitude and revolution, in 60000ths of a degree.
 */
public class CT_SphereCoords extends ElementRecord {

	/**
	 * Each stays 0 when its attribute is missing, so any subset of the three can be given.
	 */
	public int lat;
	public int lon;
	public int rev;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String latValue = attrs.getValue("lat");
		if (latValue != null) {
			// Values are stored without being wrapped into a range. Non-numeric text, or text
			// beyond the int range, throws NumberFormatException.
			lat = Integer.parseInt(latValue);
		}
		String lonValue = attrs.getValue("lon");
		if (lonValue != null) {
			lon = Integer.parseInt(lonValue);
		}
		String revValue = attrs.getValue("rev");
		if (revValue != null) {
			rev = Integer.parseInt(revValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SphereCoords' sholdn't have child element '" + name + "'!");
	}

}
