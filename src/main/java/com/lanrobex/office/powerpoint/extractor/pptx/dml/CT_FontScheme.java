/*
 * Holds a named font scheme with its major and minor font collections. setAttributes records the
 * scheme name, and getHandlerWithSetMember hands out a fresh collection record for each child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_FontScheme extends ElementRecord {

	// ///////////////////////////////
	// Attributes

	// 00 (name Name) This attribute specifies the name assigned to this style
	// definition.
	public String name;

	// ///////////////////////////////
	// Elements

	// 00 majorFont
	public CT_FontCollection majorFont;
	// 01 minorFont
	public CT_FontCollection minorFont;
	// 02 extLst
	public CT_OfficeArtExtensionList extLst;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String inName = attrs.getValue("name");
		// The name attribute must be present. If it is absent, getValue returns null and the
		// String constructor throws.
		name = new String(inName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The parameter name shadows the field name, so these checks compare the child tag and
		// leave the scheme name untouched.
		if ("majorFont".equals(name)) {
			return majorFont = new CT_FontCollection();
		}
		if ("minorFont".equals(name)) {
			return minorFont = new CT_FontCollection();
		}
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_FontScheme' sholdn't have child element '" + name + "'!");
	}
}
