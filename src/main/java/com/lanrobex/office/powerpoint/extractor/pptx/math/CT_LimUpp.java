package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A base with an upper limit; the properties are read as unknown.
 */
public class CT_LimUpp extends ElementRecord {

	public CT_OMathArg e;
	public CT_OMathArg lim;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		} else if ("lim".equals(name)) {
			lim = new CT_OMathArg();
			return lim;
		}
		return super.getHandlerWithSetMember(name);
	}
}
