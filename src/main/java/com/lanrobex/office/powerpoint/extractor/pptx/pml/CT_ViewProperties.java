/*
 * Records view settings: setAttributes copies lastView and turns showComments into a boolean, and
 * getHandlerWithSetMember creates a record for each of eight named children, storing it in a field
 * and returning it for filling. Attributes and children are handled independently, so any subset
 * may be present, and fields left untouched keep their defaults or null.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_PositiveSize2D;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ViewProperties extends ElementRecord {

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// An absent lastView keeps "sldView"; the text is stored without any check of its value.
		String lastViewS = attributes.getValue("lastView");
		if (lastViewS != null)
			lastView = new String(lastViewS);
		String showCommentsS = attributes.getValue("showComments");
		// showComments defaults to true, so only an explicit value can clear it: "0" gives false
		// || false = false, while "1" or "TRUE" gives true.
		if (showCommentsS != null)
			showComments = Boolean.parseBoolean(showCommentsS) || ("1".equals(showCommentsS));
	}

	public String lastView = "sldView";

	public boolean showComments = true;

	public CT_NormalViewProperties normalViewPr;

	public CT_SlideViewProperties slideViewPr;

	public CT_OutlineViewProperties outlineViewPr;

	public CT_NotesTextViewProperties notesTextViewPr;

	public CT_SlideSorterViewProperties sorterViewPr;

	public CT_NotesViewProperties notesViewPr;

	public CT_PositiveSize2D gridSpacing;

	public CT_ExtensionList extLst;

	@Override
	public ElementRecord getHandlerWithSetMember(String ln) {
		if ("normalViewPr".equals(ln)) {
			normalViewPr = new CT_NormalViewProperties();
			return normalViewPr;
		} else if ("slideViewPr".equals(ln)) {
			slideViewPr = new CT_SlideViewProperties();
			return slideViewPr;
		} else if ("outlineViewPr".equals(ln)) {
			outlineViewPr = new CT_OutlineViewProperties();
			return outlineViewPr;
		} else if ("notesTextViewPr".equals(ln)) {
			notesTextViewPr = new CT_NotesTextViewProperties();
			return notesTextViewPr;
		} else if ("sorterViewPr".equals(ln)) {
			sorterViewPr = new CT_SlideSorterViewProperties();
			return sorterViewPr;
		} else if ("notesViewPr".equals(ln)) {
			notesViewPr = new CT_NotesViewProperties();
			return notesViewPr;
		} else if ("gridSpacing".equals(ln)) {
			gridSpacing = new CT_PositiveSize2D();
			return gridSpacing;
		} else if ("extLst".equals(ln)) {
			extLst = new CT_ExtensionList();
			return extLst;
		} else
			throw new RuntimeException("Element 'CT_ViewProperties' sholdn't have child element '" + ln + "'!");
	}

}
