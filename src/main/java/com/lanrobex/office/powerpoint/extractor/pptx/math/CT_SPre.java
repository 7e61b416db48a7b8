package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A base with a pre-subscript and pre-superscript; the properties are read as unknown.
 */
public class CT_SPre extends ElementRecord {

	public CT_OMathArg sub;
	public CT_OMathArg sup;
	public CT_OMathArg e;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sub".equals(name)) {
			sub = new CT_OMathArg();
			return sub;
		} else if ("sup".equals(name)) {
			sup = new CT_OMathArg();
			return sup;
		} else if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		}
		return super.getHandlerWithSetMember(name);
	}
}
