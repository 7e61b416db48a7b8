package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of a building block; the kinds without a record are read as unknown.
 */
public class CT_DocPartPr extends ElementRecord {

	public CT_String style;
	public CT_DocPartCategory category;
	public CT_String description;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("style".equals(name)) {
			style = new CT_String();
			return style;
		} else if ("category".equals(name)) {
			category = new CT_DocPartCategory();
			return category;
		} else if ("description".equals(name)) {
			description = new CT_String();
			return description;
		}
		return super.getHandlerWithSetMember(name);
	}
}
