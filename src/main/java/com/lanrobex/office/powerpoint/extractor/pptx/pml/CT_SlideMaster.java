/*
 * Holds the parsed content of a slide master element: setAttributes reads the preserve flag, and
 * getHandlerWithSetMember creates, stores and returns a record for each of nine recognised child
 * names. Single children land in their own fields, with a later occurrence replacing an earlier
 * one, while AlternateContent children are collected as CT_AlternateContent records in a list. Any
 * other child name throws a RuntimeException naming it.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideMaster extends ElementRecord {

	// Attributes
	public boolean preserve = false;

	// Child Elements
	public CT_CommonSlideData cSld;
	public CT_ColorMapping clrMap;
	public CT_SlideLayoutIdList sldLayoutIdLst;
	public CT_SlideTransition transition;
	public CT_SlideTiming timing;
	public CT_HeaderFooter hf;
	public CT_SlideMasterTextStyles txStyles;
	/**
	 * Starts empty, not null; unlike the slide and layout records, its entries are
	 * CT_AlternateContent rather than UnknowElementRecord.
	 */
	public List<CT_AlternateContent> alternateContents = new ArrayList<CT_AlternateContent>();
	public CT_ExtensionListModify extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// preserve becomes true only for "true" in any case or for "1"; an absent attribute keeps
		// false.
		String preserveStr = attr.getValue("preserve");
		if (preserveStr != null) {
			preserve = Boolean.parseBoolean(preserveStr)
					|| "1".equals(preserveStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cSld".equals(name)) {
			cSld = new CT_CommonSlideData();
			return cSld;
		}
		if ("clrMap".equals(name)) {
			clrMap = new CT_ColorMapping();
			return clrMap;
		}
		if ("sldLayoutIdLst".equals(name)) {
			sldLayoutIdLst = new CT_SlideLayoutIdList();
			return sldLayoutIdLst;
		}
		if ("transition".equals(name)) {
			transition = new CT_SlideTransition();
			return transition;
		}
		if ("timing".equals(name)) {
			timing = new CT_SlideTiming();
			return timing;
		}
		if ("hf".equals(name)) {
			hf = new CT_HeaderFooter();
			return hf;
		}
		if ("txStyles".equals(name)) {
			txStyles = new CT_SlideMasterTextStyles();
			return txStyles;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		}
		if ("AlternateContent".equals(name)) {
			CT_AlternateContent tmp = new CT_AlternateContent();
			alternateContents.add(tmp);
			return tmp;
		}
		throw new RuntimeException(
				"Element 'CT_SlideMaster' sholdn't have child element '" + name
						+ "'!");
	}
}
