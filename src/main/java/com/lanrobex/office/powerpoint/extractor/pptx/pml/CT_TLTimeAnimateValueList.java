package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The key points of an animation.
 */
public class CT_TLTimeAnimateValueList extends ElementRecord {

	public List<CT_TLTimeAnimateValue> tav = new ArrayList<CT_TLTimeAnimateValue>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tav".equals(name)) {
			CT_TLTimeAnimateValue child = new CT_TLTimeAnimateValue();
			tav.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
