package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A base with a subscript; the properties are read as unknown.
 */
public class CT_SSub extends ElementRecord {

	public CT_OMathArg e;
	public CT_OMathArg sub;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		} else if ("sub".equals(name)) {
			sub = new CT_OMathArg();
			return sub;
		}
		return super.getHandlerWithSetMember(name);
	}
}
