/*
 * Holds a 3-D shape properties element as read through the ElementRecord scheme. setAttributes
 * copies four optional XML attributes into fields, keeping the defaults when one is absent.
 * getHandlerWithSetMember creates, stores and returns a fresh record for each recognised child
 * element so the caller can fill it in. The two methods touch separate fields, so their call order
 * does not matter, and an unknown child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 3-D Shape Properties
 */
public class CT_Shape3D extends ElementRecord {

	/**
	 * Top Bevel
	 */
	public CT_Bevel bevelT;

	/**
	 * Bottom Bevel
	 */
	public CT_Bevel bevelB;

	/**
	 * Extrusion Color
	 */
	public CT_Color extrusionClr;

	/**
	 * Contour Color
	 */
	public CT_Color contourClr;

	public CT_OfficeArtExtensionList extLst;

	/**
	 * Z Position
	 */
	public long z = 0;

	/**
	 * Extrusion Height
	 */
	public long extrusionH = 0;

	/**
	 * Contour Width
	 */
	public long contourW = 0;

	/**
	 * Preset Material Type
	 */
	public String prstMaterial = null;

	public CT_Shape3D() {
		// Runs after the field initialiser, so a new instance reports warmMatte rather than null
		// until a prstMaterial attribute replaces it.
		prstMaterial = "warmMatte";
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String z_attr;

		z_attr = attrs.getValue("z");
		if(z_attr != null) {
			// Parsed with no range check; a value such as 12.5 or a blank string makes
			// Long.parseLong throw NumberFormatException out of setAttributes.
			this.z = Long.parseLong(z_attr);
		}
		String extrusionH_attr;

		extrusionH_attr = attrs.getValue("extrusionH");
		if(extrusionH_attr != null) {
			this.extrusionH = Long.parseLong(extrusionH_attr);
		}
		String contourW_attr;

		contourW_attr = attrs.getValue("contourW");
		if(contourW_attr != null) {
			this.contourW = Long.parseLong(contourW_attr);
		}
		String prstMaterial_attr;

		prstMaterial_attr = attrs.getValue("prstMaterial");
		if(prstMaterial_attr != null) {
			this.prstMaterial = new String(prstMaterial_attr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		if ("bevelT".equals(lname)) {
			return this.bevelT = new CT_Bevel();
		}
		if ("bevelB".equals(lname)) {
			return this.bevelB = new CT_Bevel();
		}
		if ("extrusionClr".equals(lname)) {
			return this.extrusionClr = new CT_Color();
		}
		if ("contourClr".equals(lname)) {
			return this.contourClr = new CT_Color();
		}
		if ("extLst".equals(lname)) {
			return this.extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_Shape3D' sholdn't have child element '" + lname + "'!");
	}

}
