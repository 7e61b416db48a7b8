package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The layouts of a slide master.
 */
public class CT_SlideLayoutIdList extends ElementRecord {

	public List<CT_SlideLayoutIdListEntry> sldLayoutId = new ArrayList<CT_SlideLayoutIdListEntry>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sldLayoutId".equals(name)) {
			CT_SlideLayoutIdListEntry child = new CT_SlideLayoutIdListEntry();
			sldLayoutId.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
