/*
 * Parses a 3D element with a prstMaterial attribute and optional bevel, lightRig and extLst
 * children, each stored in its own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Cell3D extends ElementRecord {

	/**
	 * "plastic" is kept when the prstMaterial attribute is absent; a present value replaces it as
	 * a copy.
	 */
	public String prstMaterial = "plastic";
	public CT_Bevel bevel;
	public CT_LightRig lightRig;
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String strPrstMaterial = attributes.getValue("prstMaterial");
		if (strPrstMaterial != null) {
			prstMaterial = new String(strPrstMaterial);
		}

	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("bevel".equals(localName)) {
			return bevel = new CT_Bevel();
		} else if ("lightRig".equals(localName)) {
			return lightRig = new CT_LightRig();
		} else if ("extLst".equals(localName)) {
			return extLst = new CT_OfficeArtExtensionList();
		} else {
			// Other child names throw an unchecked exception that names this element and the
			// child.
			throw new RuntimeException("Element 'CT_Cell3D' sholdn't have child element '"
					+ localName + "'!");
		}
	}

}
