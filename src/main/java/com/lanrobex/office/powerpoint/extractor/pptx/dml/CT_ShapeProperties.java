/*
 * Gathers the properties of one shape element: its transform, geometry, fill, outline, effects,
 * 3-D settings and extensions, each as a child record, plus the bwMode attribute.
 * getHandlerWithSetMember maps each recognised child name to its own field, creating a new record,
 * storing it and returning it, while setAttributes reads bwMode alone. Each child name fills only
 * its own field, so a reader learns which fill or geometry was given by checking which fields are
 * non-null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape Properties
 */
public class CT_ShapeProperties extends ElementRecord {

	/**
	 * 2D Transform for Individual Objects
	 */
	public CT_Transform2D xfrm;

	/**
	 * Custom Geometry
	 */
	public CT_CustomGeometry2D custGeom;

	/**
	 * Preset geometry
	 */
	public CT_PresetGeometry2D prstGeom;

	/**
	 * No Fill
	 */
	public CT_NoFillProperties noFill;

	/**
	 * Solid Fill
	 */
	public CT_SolidColorFillProperties solidFill;

	/**
	 * Gradient Fill
	 */
	public CT_GradientFillProperties gradFill;

	/**
	 * Blip Fill
	 */
	public CT_BlipFillProperties blipFill;

	/**
	 * Pattern Fill
	 */
	public CT_PatternFillProperties pattFill;

	/**
	 * Group Fill
	 */
	public CT_GroupFillProperties grpFill;

	/**
	 * Outline
	 */
	public CT_LineProperties ln;

	/**
	 * Effect List
	 */
	public CT_EffectList effectLst;

	/**
	 * Effect Container
	 */
	public CT_EffectContainer effectDag;

	/**
	 * 3D Scene Properties
	 */
	public CT_Scene3D scene3d;

	/**
	 * 3-D Shape Properties
	 */
	public CT_Shape3D sp3d;

	public CT_OfficeArtExtensionList extLst;

	/**
	 * Black and White Mode
	 */
	public String bwMode = null;

	public CT_ShapeProperties() {
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String bwMode_attr;

		bwMode_attr = attrs.getValue("bwMode");
		if(bwMode_attr != null) {
			// bwMode stays null when the attribute is missing, and the value is kept as given
			// without being checked against any fixed set.
			this.bwMode = new String(bwMode_attr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// Each branch assigns and returns the same new object, so whatever the caller adds to the
		// returned record is what this shape keeps. A repeated child, such as a second xfrm,
		// replaces the earlier record.
		if ("xfrm".equals(lname)) {
			return this.xfrm = new CT_Transform2D();
		}
		if ("custGeom".equals(lname)) {
			return this.custGeom = new CT_CustomGeometry2D();
		}
		if ("prstGeom".equals(lname)) {
			return this.prstGeom = new CT_PresetGeometry2D();
		}
		if ("noFill".equals(lname)) {
			return this.noFill = new CT_NoFillProperties();
		}
		if ("solidFill".equals(lname)) {
			return this.solidFill = new CT_SolidColorFillProperties();
		}
		if ("gradFill".equals(lname)) {
			return this.gradFill = new CT_GradientFillProperties();
		}
		if ("blipFill".equals(lname)) {
			return this.blipFill = new CT_BlipFillProperties();
		}
		if ("pattFill".equals(lname)) {
			return this.pattFill = new CT_PatternFillProperties();
		}
		if ("grpFill".equals(lname)) {
			return this.grpFill = new CT_GroupFillProperties();
		}
		if ("ln".equals(lname)) {
			return this.ln = new CT_LineProperties();
		}
		if ("effectLst".equals(lname)) {
			return this.effectLst = new CT_EffectList();
		}
		if ("effectDag".equals(lname)) {
			return this.effectDag = new CT_EffectContainer();
		}
		if ("scene3d".equals(lname)) {
			return this.scene3d = new CT_Scene3D();
		}
		if ("sp3d".equals(lname)) {
			return this.sp3d = new CT_Shape3D();
		}
		if ("extLst".equals(lname)) {
			return this.extLst = new CT_OfficeArtExtensionList();
		}
		// Any child name not matched above throws a RuntimeException, including a known name in a
		// different letter case, because the comparisons use equals.
		throw new RuntimeException("Element 'CT_ShapeProperties' sholdn't have child element '" + lname + "'!");
	}
}
