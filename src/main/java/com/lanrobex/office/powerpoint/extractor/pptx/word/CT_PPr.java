/*
 * Collects a paragraph's property children: getHandlerWithSetMember is called with a child element
 * name, creates the record type for that property, stores it in the matching field and returns it.
 * Every property here is single-valued, so each field stays null until its element appears and
 * then holds the last occurrence. The class overrides no attribute handling. Names it does not
 * list go to the ElementRecord base.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * Paragraph properties: the base properties, the paragraph mark's run properties, a section break and the tracked change.
 */
public class CT_PPr extends ElementRecord {

	/**
	 * Each field below is null when its element was absent from the input.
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
	/**
	 * The paragraph mark's run properties use CT_ParaRPr, not the CT_RPr that runs use, so code
	 * reading rPr here must expect that type.
	 */
	public CT_ParaRPr rPr;
	public CT_SectPr sectPr;
	public CT_PPrChange pPrChange;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Names are compared exactly and case-sensitively with String.equals. The literal is the
		// receiver, so a null name matches no branch and falls through to the base class instead
		// of throwing.
		if ("pStyle".equals(name)) {
			// Example: with two pStyle children, pStyle ends up referring to the second CT_String,
			// and the first is no longer reachable from this record.
			pStyle = new CT_String();
			return pStyle;
		} else if ("keepNext".equals(name)) {
			keepNext = new CT_OnOff();
			return keepNext;
		} else if ("keepLines".equals(name)) {
			keepLines = new CT_OnOff();
			return keepLines;
		} else if ("pageBreakBefore".equals(name)) {
			pageBreakBefore = new CT_OnOff();
			return pageBreakBefore;
		} else if ("framePr".equals(name)) {
			framePr = new CT_FramePr();
			return framePr;
		} else if ("widowControl".equals(name)) {
			widowControl = new CT_OnOff();
			return widowControl;
		} else if ("numPr".equals(name)) {
			numPr = new CT_NumPr();
			return numPr;
		} else if ("suppressLineNumbers".equals(name)) {
			suppressLineNumbers = new CT_OnOff();
			return suppressLineNumbers;
		} else if ("pBdr".equals(name)) {
			// The new CT_PBdr in turn routes top, left, bottom, right, between and bar children
			// into its own CT_Border fields.
			pBdr = new CT_PBdr();
			return pBdr;
		} else if ("shd".equals(name)) {
			shd = new CT_Shd();
			return shd;
		} else if ("tabs".equals(name)) {
			tabs = new CT_Tabs();
			return tabs;
		} else if ("suppressAutoHyphens".equals(name)) {
			suppressAutoHyphens = new CT_OnOff();
			return suppressAutoHyphens;
		} else if ("kinsoku".equals(name)) {
			kinsoku = new CT_OnOff();
			return kinsoku;
		} else if ("wordWrap".equals(name)) {
			wordWrap = new CT_OnOff();
			return wordWrap;
		} else if ("overflowPunct".equals(name)) {
			overflowPunct = new CT_OnOff();
			return overflowPunct;
		} else if ("topLinePunct".equals(name)) {
			topLinePunct = new CT_OnOff();
			return topLinePunct;
		} else if ("autoSpaceDE".equals(name)) {
			autoSpaceDE = new CT_OnOff();
			return autoSpaceDE;
		} else if ("autoSpaceDN".equals(name)) {
			autoSpaceDN = new CT_OnOff();
			return autoSpaceDN;
		} else if ("bidi".equals(name)) {
			bidi = new CT_OnOff();
			return bidi;
		} else if ("adjustRightInd".equals(name)) {
			adjustRightInd = new CT_OnOff();
			return adjustRightInd;
		} else if ("snapToGrid".equals(name)) {
			snapToGrid = new CT_OnOff();
			return snapToGrid;
		} else if ("spacing".equals(name)) {
			spacing = new CT_Spacing();
			return spacing;
		} else if ("ind".equals(name)) {
			ind = new CT_Ind();
			return ind;
		} else if ("contextualSpacing".equals(name)) {
			contextualSpacing = new CT_OnOff();
			return contextualSpacing;
		} else if ("mirrorIndents".equals(name)) {
			mirrorIndents = new CT_OnOff();
			return mirrorIndents;
		} else if ("suppressOverlap".equals(name)) {
			suppressOverlap = new CT_OnOff();
			return suppressOverlap;
		} else if ("jc".equals(name)) {
			jc = new CT_Jc();
			return jc;
		} else if ("textDirection".equals(name)) {
			textDirection = new CT_TextDirection();
			return textDirection;
		} else if ("textAlignment".equals(name)) {
			textAlignment = new CT_TextAlignment();
			return textAlignment;
		} else if ("textboxTightWrap".equals(name)) {
			textboxTightWrap = new CT_TextboxTightWrap();
			return textboxTightWrap;
		} else if ("outlineLvl".equals(name)) {
			// outlineLvl and divId both build a CT_DecimalNumber, so only the field they land in
			// tells them apart.
			outlineLvl = new CT_DecimalNumber();
			return outlineLvl;
		} else if ("divId".equals(name)) {
			divId = new CT_DecimalNumber();
			return divId;
		} else if ("cnfStyle".equals(name)) {
			cnfStyle = new CT_Cnf();
			return cnfStyle;
		} else if ("rPr".equals(name)) {
			rPr = new CT_ParaRPr();
			return rPr;
		} else if ("sectPr".equals(name)) {
			sectPr = new CT_SectPr();
			return sectPr;
		} else if ("pPrChange".equals(name)) {
			pPrChange = new CT_PPrChange();
			return pPrChange;
		}
		// The chain has no else. Every unmatched name, including an empty or null one, reaches
		// this line, and none of this record's fields change on that path.
		return super.getHandlerWithSetMember(name);
	}
}
