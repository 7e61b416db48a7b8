package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A radical: degree and base; the properties are read as unknown.
 */
public class CT_Rad extends ElementRecord {

	public CT_OMathArg deg;
	public CT_OMathArg e;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("deg".equals(name)) {
			deg = new CT_OMathArg();
			return deg;
		} else if ("e".equals(name)) {
			e = new CT_OMathArg();
			return e;
		}
		return super.getHandlerWithSetMember(name);
	}
}
