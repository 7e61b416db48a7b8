/*
 * Builds a record of one frame element from parse events: each recognised child element name
 * creates a fresh child record, stores it in the matching field and returns that same object. The
 * frame element's own attributes are not read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Frame extends ElementRecord {

	public CT_String sz;
	public CT_String name;

	public CT_Rel sourceFileName;
	public CT_PixelsMeasure marW;
	public CT_PixelsMeasure marH;
	public CT_FrameScrollbar scrollbar;
	public CT_OnOff noResizeAllowed;
	public CT_OnOff linkedToFile;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// A matching name replaces any record stored by an earlier child of the same name, so only
		// the last one is kept.
		if ("sz".equals(sName))
			return sz = new CT_String();
		else if ("name".equals(sName))
			return name = new CT_String();
		else if ("sourceFileName".equals(sName))
			return sourceFileName = new CT_Rel();
		else if ("marW".equals(sName))
			return marW = new CT_PixelsMeasure();
		else if ("marH".equals(sName))
			return marH = new CT_PixelsMeasure();
		else if ("scrollbar".equals(sName))
			return scrollbar = new CT_FrameScrollbar();
		else if ("noResizeAllowed".equals(sName))
			return noResizeAllowed = new CT_OnOff();
		else if ("linkedToFile".equals(sName))
			return linkedToFile = new CT_OnOff();
		// Names are matched exactly and case-sensitively, so a name such as "Sz" throws a
		// RuntimeException here rather than a SAXException.
		throw new RuntimeException("Element 'CT_Frame' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
