package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The build list of a slide's timing: how each shape's paragraphs and graphics build.
 */
public class CT_BuildList extends ElementRecord {

	public List<CT_TLBuildParagraph> bldP = new ArrayList<CT_TLBuildParagraph>();
	public List<CT_TLGraphicalObjectBuild> bldGraphic = new ArrayList<CT_TLGraphicalObjectBuild>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("bldP".equals(name)) {
			CT_TLBuildParagraph child = new CT_TLBuildParagraph();
			bldP.add(child);
			return child;
		} else if ("bldGraphic".equals(name)) {
			CT_TLGraphicalObjectBuild child = new CT_TLGraphicalObjectBuild();
			bldGraphic.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
