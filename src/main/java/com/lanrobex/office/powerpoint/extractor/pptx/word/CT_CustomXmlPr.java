package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of a custom XML element: its placeholder text; the attributes are read as unknown.
 */
public class CT_CustomXmlPr extends ElementRecord {

	public CT_String placeholder;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("placeholder".equals(name)) {
			placeholder = new CT_String();
			return placeholder;
		}
		return super.getHandlerWithSetMember(name);
	}
}
