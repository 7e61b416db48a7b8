/*
 * Holds a reference into a style matrix: the idx attribute parsed as a long, together with color
 * children of six possible kinds, each stored in its own field.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Style Matrix Reference
 */
public class CT_StyleMatrixReference extends ElementRecord {

	/**
	 * scRGB Color
	 */
	public CT_ScRgbColor scrgbClr;

	/**
	 * sRGB Color
	 */
	public CT_SRgbColor srgbClr;

	/**
	 * HSL Color
	 */
	public CT_HslColor hslClr;

	/**
	 * System Color
	 */
	public CT_SystemColor sysClr;

	/**
	 * Scheme Color
	 */
	public CT_SchemeColor schemeClr;

	/**
	 * Preset Color
	 */
	public CT_PresetColor prstClr;

	/**
	 * Style Matrix Index
	 */
	public long idx;

	public CT_StyleMatrixReference() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idx_attr;

		idx_attr = attrs.getValue("idx");
		// idx is required: when the attribute is absent, getValue returns null and Long.parseLong
		// throws NumberFormatException, as it also does for non-numeric text. Negative values such
		// as -1 are accepted as is.
		this.idx = Long.parseLong(idx_attr);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Color children are independent: each new one replaces only its own field, and any other
		// name throws a RuntimeException.
		if ("scrgbClr".equals(lname)) {
			return this.scrgbClr = new CT_ScRgbColor();
		}
		if ("srgbClr".equals(lname)) {
			return this.srgbClr = new CT_SRgbColor();
		}
		if ("hslClr".equals(lname)) {
			return this.hslClr = new CT_HslColor();
		}
		if ("sysClr".equals(lname)) {
			return this.sysClr = new CT_SystemColor();
		}
		if ("schemeClr".equals(lname)) {
			return this.schemeClr = new CT_SchemeColor();
		}
		if ("prstClr".equals(lname)) {
			return this.prstClr = new CT_PresetColor();
		}
		throw new RuntimeException("Element 'CT_StyleMatrixReference' sholdn't have child element '" + lname + "'!");
	}

}
