package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The slides of a presentation, in show order.
 */
public class CT_SlideIdList extends ElementRecord {

	public List<CT_SlideIdListEntry> sldId = new ArrayList<CT_SlideIdListEntry>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sldId".equals(name)) {
			CT_SlideIdListEntry child = new CT_SlideIdListEntry();
			sldId.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
