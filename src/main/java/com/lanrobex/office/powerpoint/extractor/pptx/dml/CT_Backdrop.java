/*
 * Parses a backdrop element into an anchor point, two vectors and an extension list. Each child
 * name sets one field to a fresh record, which is also returned.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Backdrop extends ElementRecord {

	public CT_Point3D anchor;
	public CT_Vector3D norm;
	public CT_Vector3D up;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("anchor".equals(localName)) {
			return anchor = new CT_Point3D();
		} else if ("norm".equals(localName)) {
			// norm and up share the vector type, so the child's name alone picks the field.
			return norm = new CT_Vector3D();
		} else if ("up".equals(localName)) {
			return up = new CT_Vector3D();
		} else if ("extLst".equals(localName)) {
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_Backdrop' sholdn't have child element '"
					+ localName + "'!");
		}
	}

}
