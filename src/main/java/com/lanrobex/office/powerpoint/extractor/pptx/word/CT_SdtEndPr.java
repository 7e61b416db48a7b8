package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The run properties of a structured document tag's end mark.
 */
public class CT_SdtEndPr extends ElementRecord {

	public List<CT_RPr> rPr = new ArrayList<CT_RPr>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("rPr".equals(name)) {
			CT_RPr child = new CT_RPr();
			rPr.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
