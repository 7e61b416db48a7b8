/*
 * Parses a camera element: the prst attribute, optional fov and zoom integers, and an optional rot
 * child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Camera extends ElementRecord {

	public String prst;
	public int fov;
	public int zoom = 100000;
	public CT_SphereCoords rot;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// prst is required: a missing value makes new String throw NullPointerException.
		prst = new String(attributes.getValue("prst"));

		String strFov = attributes.getValue("fov");
		if (strFov != null) {
			fov = Integer.parseInt(strFov);
		}

		// zoom keeps 100000 and fov keeps 0 when absent. Text that is not an integer makes
		// parseInt throw NumberFormatException.
		String strZoom = attributes.getValue("zoom");
		if (strZoom != null) {
			zoom = Integer.parseInt(strZoom);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("rot".equals(localName)) {
			return rot = new CT_SphereCoords();
		} else {
			throw new RuntimeException(
					"Element 'CT_Camera' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
