package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom shows of a presentation.
 */
public class CT_CustomShowList extends ElementRecord {

	public List<CT_CustomShow> custShow = new ArrayList<CT_CustomShow>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("custShow".equals(name)) {
			CT_CustomShow child = new CT_CustomShow();
			custShow.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
