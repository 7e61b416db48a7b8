/*
 * Records which editing actions a shape is locked against, filled from one XML element.
 * setAttributes turns each of eleven optional flag attributes into a boolean.
 * getHandlerWithSetMember accepts only the extLst child, creating and storing a new extension list
 * record for it. Every flag starts false, so an element with no attributes means no locks.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Shape Locking
 */
public class CT_ShapeLocking extends ElementRecord {

	public CT_OfficeArtExtensionList extLst;

	/**
	 * Disallow Grouping
	 */
	public boolean noGrp = false;

	/**
	 * Disallow Selection
	 */
	public boolean noSelect = false;

	/**
	 * Disallow Rotation
	 */
	public boolean noRot = false;

	/**
	 * Disallow Changing Aspect Ratio
	 */
	public boolean noChangeAspect = false;

	/**
	 * Disallow Movement
	 */
	public boolean noMove = false;

	/**
	 * Disallow Resizing
	 */
	public boolean noResize = false;

	/**
	 * Disallow Editing Points
	 */
	public boolean noEditPoints = false;

	/**
	 * Disallow Adjusting Handles
	 */
	public boolean noAdjustHandles = false;

	/**
	 * Disallow Changing Arrowheads
	 */
	public boolean noChangeArrowheads = false;

	/**
	 * Disallow Changing Shape Type
	 */
	public boolean noChangeShapeType = false;

	/**
	 * Disallow Editing Text
	 */
	public boolean noTextEdit = false;

	/**
	 * Leaves every flag at its false initialiser and extLst null.
	 */
	public CT_ShapeLocking() {
	}

	/**
	 * Absent attributes never reset a flag, so calling this twice on one object keeps any true set
	 * by the first call for a flag that the second call does not mention.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String noGrp_attr;

		// Each flag follows the same rule: an absent attribute keeps the current value, and a
		// present one becomes true only for "1" or any letter case of "true". For example
		// noGrp="1" or noGrp="TRUE" gives true, while noGrp="0", noGrp="false" or noGrp="yes"
		// gives false.
		noGrp_attr = attrs.getValue("noGrp");
		if(noGrp_attr != null) {
			this.noGrp = (Boolean.parseBoolean(noGrp_attr) || "1".equals(noGrp_attr));
		}
		String noSelect_attr;

		noSelect_attr = attrs.getValue("noSelect");
		if(noSelect_attr != null) {
			this.noSelect = (Boolean.parseBoolean(noSelect_attr) || "1".equals(noSelect_attr));
		}
		String noRot_attr;

		noRot_attr = attrs.getValue("noRot");
		if(noRot_attr != null) {
			this.noRot = (Boolean.parseBoolean(noRot_attr) || "1".equals(noRot_attr));
		}
		String noChangeAspect_attr;

		noChangeAspect_attr = attrs.getValue("noChangeAspect");
		if(noChangeAspect_attr != null) {
			this.noChangeAspect = (Boolean.parseBoolean(noChangeAspect_attr) || "1".equals(noChangeAspect_attr));
		}
		String noMove_attr;

		noMove_attr = attrs.getValue("noMove");
		if(noMove_attr != null) {
			this.noMove = (Boolean.parseBoolean(noMove_attr) || "1".equals(noMove_attr));
		}
		String noResize_attr;

		noResize_attr = attrs.getValue("noResize");
		if(noResize_attr != null) {
			this.noResize = (Boolean.parseBoolean(noResize_attr) || "1".equals(noResize_attr));
		}
		String noEditPoints_attr;

		noEditPoints_attr = attrs.getValue("noEditPoints");
		if(noEditPoints_attr != null) {
			this.noEditPoints = (Boolean.parseBoolean(noEditPoints_attr) || "1".equals(noEditPoints_attr));
		}
		String noAdjustHandles_attr;

		noAdjustHandles_attr = attrs.getValue("noAdjustHandles");
		if(noAdjustHandles_attr != null) {
			this.noAdjustHandles = (Boolean.parseBoolean(noAdjustHandles_attr) || "1".equals(noAdjustHandles_attr));
		}
		String noChangeArrowheads_attr;

		noChangeArrowheads_attr = attrs.getValue("noChangeArrowheads");
		if(noChangeArrowheads_attr != null) {
			this.noChangeArrowheads = (Boolean.parseBoolean(noChangeArrowheads_attr) || "1".equals(noChangeArrowheads_attr));
		}
		String noChangeShapeType_attr;

		noChangeShapeType_attr = attrs.getValue("noChangeShapeType");
		if(noChangeShapeType_attr != null) {
			this.noChangeShapeType = (Boolean.parseBoolean(noChangeShapeType_attr) || "1".equals(noChangeShapeType_attr));
		}
		String noTextEdit_attr;

		noTextEdit_attr = attrs.getValue("noTextEdit");
		if(noTextEdit_attr != null) {
			this.noTextEdit = (Boolean.parseBoolean(noTextEdit_attr) || "1".equals(noTextEdit_attr));
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String lname) {
		// A second extLst child replaces the first record rather than merging with it. Any other
		// child name throws a RuntimeException naming the element, which ends the parse unless the
		// caller catches it.
		if ("extLst".equals(lname)) {
			return this.extLst = new CT_OfficeArtExtensionList();
		}
		throw new RuntimeException("Element 'CT_ShapeLocking' sholdn't have child element '" + lname + "'!");
	}

}
