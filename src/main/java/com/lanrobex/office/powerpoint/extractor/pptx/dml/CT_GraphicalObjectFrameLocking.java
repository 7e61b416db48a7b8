package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for graphic frame locks; each flag defaults to false and only changes when its attribute
 * is present.
 */
public class CT_GraphicalObjectFrameLocking extends ElementRecord {
	// ///////////////////////////////
	// Attributes

	// 00 (noGrp = false) No group. This element specifies a lock on the
	// grouping of this graphic frame.
	public boolean noGrp = false;

	// 01 (noDrilldown = false) No UI in place editing. This element specifies
	// that a lock on dive-in UI editing for the frame contents.
	public boolean noDrilldown = false;
	// 02 (noSelect = false ) Select locked. This attribute specifies a lock on
	// selecting this graphic frame.
	public boolean noSelect = false;
	// 03 (noChangeAspect = false ) No change aspect. This attribute specifies a
	// lock on changing the aspect ratio of this graphic frame.
	public boolean noChangeAspect = false;
	// 04 (noMove = false ) No move. This attribute specifies a lock on moving
	// this graphic frame.
	public boolean noMove = false;
	// 05 (noResize = false ) No resize. This attribute specifies a lock on
	// resizing this graphic frame.
	public boolean noResize = false;

	// ///////////////////////////////
	// Elements

	// 00 extLst
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Every flag is parsed the same way: "true" in any case or "1" gives true, any other present
	 * value gives false, an absent attribute keeps false.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		// A malformed value never throws here; it simply reads as false.
		String inNoGrp = attrs.getValue("noGrp");
		if (inNoGrp != null) {
			noGrp = Boolean.parseBoolean(inNoGrp) || "1".equals(inNoGrp);
		}
		String inNoDrilldown = attrs.getValue("noDrilldown");
		if (inNoDrilldown != null) {
			noDrilldown = Boolean.parseBoolean(inNoDrilldown) || "1".equals(inNoDrilldown);
		}

		String inNoSelect = attrs.getValue("noSelect");
		if (inNoSelect != null) {
			noSelect = Boolean.parseBoolean(inNoSelect) || "1".equals(inNoSelect);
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
	 * Only extLst is accepted as a child.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("extLst".equals(name)) {
			return extLst = new CT_OfficeArtExtensionList();
		}
		// Any other child name stops parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_GraphicalObjectFrameLocking' sholdn't have child element '" + name
				+ "'!");
	}

}
