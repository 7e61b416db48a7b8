/*
 * Holds the parsed content of a slide element: setAttributes reads three on/off flags from the
 * element's attributes, and getHandlerWithSetMember creates, stores and returns a record for each
 * recognised child element. Fields for single children stay null until that child is met, and a
 * later occurrence of the same name replaces the earlier record. Every AlternateContent child is
 * appended to a list in document order, and an unrecognised child name stops parsing with a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Slide extends ElementRecord {

	// Child Elements
	public CT_CommonSlideData cSld;
	public CT_ColorMappingOverride clrMapOvr;
	public CT_SlideTransition transition;
	public CT_SlideTiming timing;
	/**
	 * Starts empty rather than null, so the list can be walked even when the slide has no
	 * AlternateContent children.
	 */
	public List<UnknowElementRecord> alternateContents = new ArrayList<UnknowElementRecord>();
	public CT_ExtensionListModify extLst;

	// Attributes
	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	public boolean show = true;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// Each flag counts as true for "true" in any letter case or for "1", and as false for any
		// other value given, such as "0" or "false"; an absent attribute keeps the default of
		// true.
		String showMasterSpStr = attr.getValue("showMasterSp");
		if (showMasterSpStr != null) {
			showMasterSp = Boolean.parseBoolean(showMasterSpStr)
					|| "1".equals(showMasterSpStr);
		}
		String showMasterPhAnimStr = attr.getValue("showMasterPhAnim");
		if (showMasterPhAnimStr != null) {
			showMasterPhAnim = Boolean.parseBoolean(showMasterPhAnimStr)
					|| "1".equals(showMasterPhAnimStr);
		}
		String showStr = attr.getValue("show");
		if (showStr != null) {
			show = Boolean.parseBoolean(showStr) || "1".equals(showStr);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cSld".equals(name)) {
			cSld = new CT_CommonSlideData();
			return cSld;
		}
		if ("clrMapOvr".equals(name)) {
			clrMapOvr = new CT_ColorMappingOverride();
			return clrMapOvr;
		}
		if ("transition".equals(name)) {
			transition = new CT_SlideTransition();
			return transition;
		}
		if ("timing".equals(name)) {
			timing = new CT_SlideTiming();
			return timing;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		}
		if ("AlternateContent".equals(name)) {
			UnknowElementRecord tmp = new UnknowElementRecord();
			alternateContents.add(tmp);
			return tmp;
		}
		throw new RuntimeException(
				"Element 'CT_Slide' sholdn't have child element '" + name
						+ "'!");
	}
}
