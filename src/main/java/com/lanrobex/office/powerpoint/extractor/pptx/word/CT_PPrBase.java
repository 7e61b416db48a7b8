/*
 * Builds the base paragraph properties record from parse events. Each recognised child element
 * name creates one typed record, stores it in the field of the same name and returns it. Most
 * children are on/off flags held as CT_OnOff, while others carry their own records such as
 * spacing, indentation, borders, tabs and numbering. No field is a list, so a repeated child
 * replaces the earlier one, and the element's own attributes are ignored. This type is also the
 * type of the pPr field held by CT_PPrChange.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PPrBase extends ElementRecord {

	/**
	 * A field left null means its child never appeared; nothing here fills in defaults, so code
	 * reading these fields has to handle null.
	 */
	public CT_String pStyle;
	public CT_OnOff keepNext;
	public CT_OnOff keepLines;
	public CT_OnOff pageBreakBefore;
	public CT_FramePr framePr;
	public CT_OnOff widowControl;
	public CT_NumPr numPr;
	public CT_OnOff suppressLineNumbers;
	public CT_PBdr pBdr;
	public CT_Shd shd;
	public CT_Tabs tabs;
	public CT_OnOff suppressAutoHyphens;
	public CT_OnOff kinsoku;
	public CT_OnOff wordWrap;
	public CT_OnOff overflowPunct;
	public CT_OnOff topLinePunct;
	public CT_OnOff autoSpaceDE;
	public CT_OnOff autoSpaceDN;
	public CT_OnOff bidi;
	public CT_OnOff adjustRightInd;
	public CT_OnOff snapToGrid;
	public CT_Spacing spacing;
	public CT_Ind ind;
	public CT_OnOff contextualSpacing;
	public CT_OnOff mirrorIndents;
	public CT_OnOff suppressOverlap;
	public CT_Jc jc;
	public CT_TextDirection textDirection;
	public CT_TextAlignment textAlignment;
	public CT_TextboxTightWrap textboxTightWrap;
	public CT_DecimalNumber outlineLvl;
	public CT_DecimalNumber divId;
	public CT_Cnf cnfStyle;

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {

		// Comparisons run as one fixed chain, so a name near the end such as "cnfStyle" is checked
		// against every earlier name first; supporting a new child means adding a branch before
		// the throw.
		if ("pStyle".equals(sName))
			return pStyle = new CT_String();
		else if ("keepNext".equals(sName))
			return keepNext = new CT_OnOff();
		else if ("keepLines".equals(sName))
			return keepLines = new CT_OnOff();
		else if ("pageBreakBefore".equals(sName))
			return pageBreakBefore = new CT_OnOff();
		else if ("framePr".equals(sName))
			return framePr = new CT_FramePr();
		else if ("widowControl".equals(sName))
			return widowControl = new CT_OnOff();
		else if ("numPr".equals(sName))
			return numPr = new CT_NumPr();
		else if ("suppressLineNumbers".equals(sName))
			return suppressLineNumbers = new CT_OnOff();
		else if ("pBdr".equals(sName))
			return pBdr = new CT_PBdr();
		else if ("shd".equals(sName))
			return shd = new CT_Shd();
		else if ("tabs".equals(sName))
			return tabs = new CT_Tabs();
		else if ("suppressAutoHyphens".equals(sName))
			return suppressAutoHyphens = new CT_OnOff();
		else if ("kinsoku".equals(sName))
			return kinsoku = new CT_OnOff();
		else if ("wordWrap".equals(sName))
			return wordWrap = new CT_OnOff();
		else if ("overflowPunct".equals(sName))
			return overflowPunct = new CT_OnOff();
		else if ("topLinePunct".equals(sName))
			return topLinePunct = new CT_OnOff();
		else if ("autoSpaceDE".equals(sName))
			return autoSpaceDE = new CT_OnOff();
		else if ("autoSpaceDN".equals(sName))
			return autoSpaceDN = new CT_OnOff();
		else if ("bidi".equals(sName))
			return bidi = new CT_OnOff();
		else if ("adjustRightInd".equals(sName))
			return adjustRightInd = new CT_OnOff();
		else if ("snapToGrid".equals(sName))
			return snapToGrid = new CT_OnOff();
		else if ("spacing".equals(sName))
			return spacing = new CT_Spacing();
		else if ("ind".equals(sName))
			return ind = new CT_Ind();
		else if ("contextualSpacing".equals(sName))
			return contextualSpacing = new CT_OnOff();
		else if ("mirrorIndents".equals(sName))
			return mirrorIndents = new CT_OnOff();
		else if ("suppressOverlap".equals(sName))
			return suppressOverlap = new CT_OnOff();
		else if ("jc".equals(sName))
			return jc = new CT_Jc();
		else if ("textDirection".equals(sName))
			return textDirection = new CT_TextDirection();
		else if ("textAlignment".equals(sName))
			return textAlignment = new CT_TextAlignment();
		else if ("textboxTightWrap".equals(sName))
			return textboxTightWrap = new CT_TextboxTightWrap();
		else if ("outlineLvl".equals(sName))
			return outlineLvl = new CT_DecimalNumber();
		else if ("divId".equals(sName))
			return divId = new CT_DecimalNumber();
		else if ("cnfStyle".equals(sName))
			return cnfStyle = new CT_Cnf();
		// Any name outside the chain, including one that differs only in case such as "PStyle",
		// throws a RuntimeException instead of being skipped.
		throw new RuntimeException("Element 'CT_PPrBase' sholdn't have child element '" + sName + "'!");
	}

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

}
