package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for group shape locks; seven flags, all false unless their attribute says otherwise.
 */
public class CT_GroupLocking extends ElementRecord {
	// ///////////////////////////////
	// Attributes

	// 00 (noGrp) No group. This attribute specifies a lock on
	// grouping this shape with another.
	public boolean noGrp = false;

	// 01 (noUngrp) No ungroup. This attribute specifies a lock on
	// ungrouping this previously grouped shape with another.
	public boolean noUngrp = false;

	// 02 (noSelect) Select locked. This attribute specifies a lock on
	// selecting this group shape.
	public boolean noSelect = false;

	// 03 (noRot) Rotation locked. This attribute specifies a lock on
	// rotating this group shape.
	public boolean noRot = false;

	// 04 (noChangeAspect) Aspect ratio locked. This attribute specifies a lock
	// on changing the aspect ratio of this group shape.
	public boolean noChangeAspect = false;

	// 05 (noMove) Position locked. This attribute specifies a lock on
	// moving this group shape.
	public boolean noMove = false;

	// 06 (noResize) Size locked. This attribute specifies a lock on
	// resizing this group shape.
	public boolean noResize = false;

	// ///////////////////////////////
	// Elements

	// 00 extLst
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Each flag accepts "true" in any case or "1" as true; any other present value becomes false;
	 * absent attributes leave the default.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// The attribute names must match the field names exactly, since getValue is looked up by
		// that name.
		String inNoGrp = attrs.getValue("noGrp");
		if (inNoGrp != null) {
			noGrp = Boolean.parseBoolean(inNoGrp) || "1".equals(inNoGrp);
		}

		String inNoUngrp = attrs.getValue("noUngrp");
		if (inNoUngrp != null) {
			noUngrp = Boolean.parseBoolean(inNoUngrp) || "1".equals(inNoUngrp);
		}
		String inNoSelect = attrs.getValue("noSelect");
		if (inNoSelect != null) {
			noSelect = Boolean.parseBoolean(inNoSelect) || "1".equals(inNoSelect);
		}
		// noRot exists here but not on frame locking, so the two lock parsers differ in this one
		// attribute.
		String inNoRot = attrs.getValue("noRot");
		if (inNoRot != null) {
			noRot = Boolean.parseBoolean(inNoRot) || "1".equals(inNoRot);
		}
		String inNoChangeAspect = attrs.getValue("noChangeAspect");
		if (inNoChangeAspect != null) {
			noChangeAspect = Boolean.parseBoolean(inNoChangeAspect) || "1".equals(inNoChangeAspect);
		}
		String inNoMove = attrs.getValue("noMove");
		if (inNoMove != null) {
			noMove = Boolean.parseBoolean(inNoMove) || "1".equals(inNoMove);
		}

		String inNoResize = attrs.getValue("noResize");
		if (inNoResize != null) {
			noResize = Boolean.parseBoolean(inNoResize) || "1".equals(inNoResize);
		}
	}

	/**
	 * extLst is the only accepted child.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Unknown children end parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GroupLocking' sholdn't have child element '" + name + "'!");
	}
}
