package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The conditions that start or end a time node.
 */
public class CT_TLTimeConditionList extends ElementRecord {

	public List<CT_TLTimeCondition> cond = new ArrayList<CT_TLTimeCondition>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cond".equals(name)) {
			CT_TLTimeCondition child = new CT_TLTimeCondition();
			cond.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
