package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The build templates of a paragraph build, one per level.
 */
public class CT_TLTemplateList extends ElementRecord {

	public List<CT_TLTemplate> tmpl = new ArrayList<CT_TLTemplate>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tmpl".equals(name)) {
			CT_TLTemplate child = new CT_TLTemplate();
			tmpl.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
