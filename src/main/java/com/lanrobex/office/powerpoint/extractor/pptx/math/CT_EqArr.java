package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * An array of equations; the properties are read as unknown.
 */
public class CT_EqArr extends ElementRecord {

	public List<CT_OMathArg> e = new ArrayList<CT_OMathArg>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("e".equals(name)) {
			CT_OMathArg child = new CT_OMathArg();
			e.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
