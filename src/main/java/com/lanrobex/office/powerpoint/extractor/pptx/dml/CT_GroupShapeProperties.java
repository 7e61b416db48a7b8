package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for group shape properties: transform, one fill choice, one effect choice, 3D scene and
 * extensions.
 */
public class CT_GroupShapeProperties extends ElementRecord {

	// ///////////////////////////////
	// Attributes

	// 00 (bwMode) The black and white mode for this group. It specifies how
	// this group and its corresponding child shapes should appear when this
	// shape is set to black-and-white mode.
	public String bwMode;

	// ///////////////////////////////
	// Elements

	// 00 (xfrm) This element specifies the location of the group it is
	// specified for. This location is specified in a coordinate system defined
	// by the group shape.
	public CT_GroupTransform2D xfrm;

	// 01 Begin Fill Group
	// 02 (Choice) This element specifies that a shape should be rendered
	// without a fill.
	public CT_NoFillProperties noFill;

	// 03 (Choice) This element specifies that a shape should be filled with a
	// single, solid color.
	public CT_SolidColorFillProperties solidFill;
	// 04 (Choice) This element specifies that a shape should be filled with a
	// gradient.
	public CT_GradientFillProperties gradFill;
	// 05 (Choice) This element specifies that a shape should be filled with a
	// blipFill.
	public CT_BlipFillProperties blipFill;
	// 06 (Choice) This element specifies that a shape should be filled with a
	// pattern.
	public CT_PatternFillProperties pattFill;

	// 07 grpFill (Group Fill) This element specifies that a a shape should be
	// filled with the properties of the group.
	public CT_GroupFillProperties grpFill;
	// 08 End Fill Group

	// 09 Begin Effect Group
	// 10 (Choice) Specifies that a list of effects applied to the group shape.
	public CT_EffectList effectLst;
	// 11 (Choice) Specifies that a DAG of effects applied to the group shape
	public CT_EffectContainer effectDag;
	// 12 End Effect Group

	// 13 scene3d
	public CT_Scene3D scene3d;
	// 14 extLst
	public CT_OfficeArtExtensionList extLst;
	// 15 End Group

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// bwMode stays null when absent, so readers must handle null.
		String inBwMode = attrs.getValue("bwMode");
		if (inBwMode != null) {
			bwMode = new String(inBwMode);
		}
	}

	/**
	 * Child names are matched in order, but the order does not matter since each name is distinct.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {

		// xfrm uses the group transform type, which also carries child offset and extent.
		if ("xfrm".equals(name)) {
			return xfrm = new CT_GroupTransform2D();
		}
		// 01 Begin Fill Group
		// 02 (Choice)
		if ("noFill".equals(name)) {
			// The fill fields are alternatives, yet each child sets only its own field; a later
			// different fill does not clear an earlier one.
			return noFill = new CT_NoFillProperties();
		}
		// 03 (Choice)
		if ("solidFill".equals(name)) {
			return solidFill = new CT_SolidColorFillProperties();
		}
		// 04 (Choice)
		if ("gradFill".equals(name)) {
			return gradFill = new CT_GradientFillProperties();
		}
		// 05 (Choice)
		if ("blipFill".equals(name)) {
			return blipFill = new CT_BlipFillProperties();
		}
		// 06 (Choice)
		if ("pattFill".equals(name)) {
			return pattFill = new CT_PatternFillProperties();
		}
		// 07 grpFill
		if ("grpFill".equals(name)) {
			// grpFill means the shape takes its fill from the enclosing group rather than its own.
			return grpFill = new CT_GroupFillProperties();
		}
		// 08 End Fill Group

		// 09 Begin Effect Group
		// 10 (Choice)
		if ("effectLst".equals(name)) {
			// effectLst and effectDag are alternatives; as with fills, both can end up set if both
			// appear.
			return effectLst = new CT_EffectList();
		}
		// 11 (Choice)
		if ("effectDag".equals(name)) {
			return effectDag = new CT_EffectContainer();
		}
		// 12 End Effect Group

		// 13 3d
		if ("scene3d".equals(name)) {
			// scene3d is stored as given, with no check against the other children.
			return scene3d = new CT_Scene3D();
		}

		// 14 extLst
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}

		// Any name outside this list stops parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GroupShapeProperties' sholdn't have child element '" + name + "'!");
	}
}
