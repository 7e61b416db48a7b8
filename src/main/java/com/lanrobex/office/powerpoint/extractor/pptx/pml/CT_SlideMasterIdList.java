package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide masters of a presentation.
 */
public class CT_SlideMasterIdList extends ElementRecord {

	public List<CT_SlideMasterIdListEntry> sldMasterId = new ArrayList<CT_SlideMasterIdListEntry>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sldMasterId".equals(name)) {
			CT_SlideMasterIdListEntry child = new CT_SlideMasterIdListEntry();
			sldMasterId.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
