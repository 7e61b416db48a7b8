package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The fonts embedded in a presentation.
 */
public class CT_EmbeddedFontList extends ElementRecord {

	public List<CT_EmbeddedFontListEntry> embeddedFont = new ArrayList<CT_EmbeddedFontListEntry>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("embeddedFont".equals(name)) {
			CT_EmbeddedFontListEntry child = new CT_EmbeddedFontListEntry();
			embeddedFont.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
