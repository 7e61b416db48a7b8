package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A fraction: numerator and denominator; the properties are read as unknown.
 */
public class CT_F extends ElementRecord {

	public CT_OMathArg num;
	public CT_OMathArg den;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("num".equals(name)) {
			num = new CT_OMathArg();
			return num;
		} else if ("den".equals(name)) {
			den = new CT_OMathArg();
			return den;
		}
		return super.getHandlerWithSetMember(name);
	}
}
