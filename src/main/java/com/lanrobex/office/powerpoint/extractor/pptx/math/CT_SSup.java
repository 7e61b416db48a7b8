package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A base with a superscript; the properties are read as unknown.
 */
public class CT_SSup extends ElementRecord {

	public CT_OMathArg e;
	public CT_OMathArg sup;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		} else if ("sup".equals(name)) {
			sup = new CT_OMathArg();
			return sup;
		}
		return super.getHandlerWithSetMember(name);
	}
}
