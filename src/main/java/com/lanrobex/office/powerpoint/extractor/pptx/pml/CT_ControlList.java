package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The ActiveX controls of a slide.
 */
public class CT_ControlList extends ElementRecord {

	public List<CT_Control> control = new ArrayList<CT_Control>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("control".equals(name)) {
			CT_Control child = new CT_Control();
			control.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
