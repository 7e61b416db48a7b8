/*
 * Holds a shape style as three style-matrix references, for line, fill and effect, plus a font
 * reference. Each is created on demand by getHandlerWithSetMember as its child element arrives.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape Style
 */
public class CT_ShapeStyle extends ElementRecord {

	/**
	 * Line Reference
	 */
	public CT_StyleMatrixReference lnRef;

	/**
	 * Fill Reference
	 */
	public CT_StyleMatrixReference fillRef;

	/**
	 * Effect Reference
	 */
	public CT_StyleMatrixReference effectRef;

	/**
	 * Font Reference
	 */
	public CT_FontReference fontRef;

	public CT_ShapeStyle() {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// lnRef, fillRef and effectRef share CT_StyleMatrixReference, so each must carry the idx
		// attribute that type requires; unmatched names throw.
		if ("lnRef".equals(lname)) {
			return this.lnRef = new CT_StyleMatrixReference();
		}
		if ("fillRef".equals(lname)) {
			return this.fillRef = new CT_StyleMatrixReference();
		}
		if ("effectRef".equals(lname)) {
			return this.effectRef = new CT_StyleMatrixReference();
		}
		if ("fontRef".equals(lname)) {
			return this.fontRef = new CT_FontReference();
		}
		throw new RuntimeException("Element 'CT_ShapeStyle' sholdn't have child element '" + lname + "'!");
	}

	/**
	 * No attributes are read; any on the element are ignored.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}
}
