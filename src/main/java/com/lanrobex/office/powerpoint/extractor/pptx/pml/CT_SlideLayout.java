/*
 * Holds the parsed content of a slide layout element, reading six attributes in setAttributes and
 * building child records in getHandlerWithSetMember. Boolean attributes count "true" in any case
 * or "1" as true and anything else as false, while type and matchingName are kept as raw strings.
 * Each single child replaces its field on every occurrence, AlternateContent children accumulate
 * in a list, and any other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.UnknowElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SlideLayout extends ElementRecord {

	// Attributes
	public boolean showMasterSp = true;
	public boolean showMasterPhAnim = true;
	/**
	 * An absent type attribute leaves "cust"; any value that is given is stored without a check.
	 */
	public String type = "cust";
	public boolean preserve = false;
	public boolean userDrawn = false;
	/**
	 * Stays null when the layout has no matchingName attribute.
	 */
	public String matchingName;

	// Child Elements
	public CT_CommonSlideData cSld;
	public CT_ColorMappingOverride clrMapOvr;
	public CT_SlideTransition transition;
	public CT_SlideTiming timing;
	public CT_HeaderFooter hf;
	public List<UnknowElementRecord> alternateContents = new ArrayList<UnknowElementRecord>();
	public CT_ExtensionListModify extLst;

	@Override
	public void setAttributes(Attributes attr) throws SAXException {
		// showMasterSp and showMasterPhAnim default to true, while preserve and userDrawn default
		// to false; an attribute that is absent leaves its default in place.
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
		String matchingNameStr = attr.getValue("matchingName");
		if (matchingNameStr != null) {
			matchingName = new String(matchingNameStr);
		}
		String typeStr = attr.getValue("type");
		if (typeStr != null) {
			type = new String(typeStr);
		}
		String preserveStr = attr.getValue("preserve");
		if (preserveStr != null) {
			preserve = Boolean.parseBoolean(preserveStr)
					|| "1".equals(preserveStr);
		}
		String userDrawnStr = attr.getValue("userDrawn");
		if (userDrawnStr != null) {
			userDrawn = Boolean.parseBoolean(userDrawnStr)
					|| "1".equals(userDrawnStr);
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
		if ("hf".equals(name)) {
			hf = new CT_HeaderFooter();
			return hf;
		}
		if ("extLst".equals(name)) {
			extLst = new CT_ExtensionListModify();
			return extLst;
		}
		// Every AlternateContent child gets its own record appended to the list, so repeated ones
		// are all kept in order, unlike the other children, where a later occurrence replaces the
		// earlier record.
		if ("AlternateContent".equals(name)) {
			UnknowElementRecord tmp = new UnknowElementRecord();
			alternateContents.add(tmp);
			return tmp;
		}
		throw new RuntimeException(
				"Element 'CT_SlideLayout' sholdn't have child element '" + name
						+ "'!");
	}

}
