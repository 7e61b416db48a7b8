package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A bar over or under its base; the properties are read as unknown.
 */
public class CT_Bar extends ElementRecord {

	public CT_OMathArg e;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		}
		return super.getHandlerWithSetMember(name);
	}
}
