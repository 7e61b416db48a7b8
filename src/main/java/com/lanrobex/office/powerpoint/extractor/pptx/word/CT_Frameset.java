/*
 * Builds a frameset record, which can nest: child "frameset" elements become further CT_Frameset
 * records and "frame" elements become CT_Frame records, both kept in lists in document order.
 * Single-valued children are held in fields, and the element's own attributes are ignored.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Frameset extends ElementRecord {

	public CT_String sz;
	public CT_FramesetSplitbar framesetSplitbar;
	public CT_FrameLayout frameLayout;
	public List<CT_Frameset> frameset = new ArrayList<CT_Frameset>();
	public List<CT_Frame> frame = new ArrayList<CT_Frame>();

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		if ("sz".equals(sName))
			return sz = new CT_String();
		else if ("framesetSplitbar".equals(sName))
			return framesetSplitbar = new CT_FramesetSplitbar();
		else if ("frameLayout".equals(sName))
			return frameLayout = new CT_FrameLayout();
		else if ("frameset".equals(sName)) {
			CT_Frameset tmpObj = new CT_Frameset();
			frameset.add(tmpObj);
			return tmpObj;
		} else if ("frame".equals(sName)) {
			CT_Frame tmpObj = new CT_Frame();
			frame.add(tmpObj);
			return tmpObj;
		}
		// Any unrecognised child name throws a RuntimeException, not a SAXException.
		throw new RuntimeException("Element 'CT_Frameset' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
