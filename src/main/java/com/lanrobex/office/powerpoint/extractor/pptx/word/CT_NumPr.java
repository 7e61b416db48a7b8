package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The numbering of a paragraph: the level and the numbering instance.
 */
public class CT_NumPr extends ElementRecord {

	public CT_DecimalNumber ilvl;
	public CT_DecimalNumber numId;
	public CT_TrackChange ins;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("ilvl".equals(name)) {
			ilvl = new CT_DecimalNumber();
			return ilvl;
		} else if ("numId".equals(name)) {
			numId = new CT_DecimalNumber();
			return numId;
		} else if ("ins".equals(name)) {
			ins = new CT_TrackChange();
			return ins;
		}
		return super.getHandlerWithSetMember(name);
	}
}
