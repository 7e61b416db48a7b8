package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The building blocks of a glossary document.
 */
public class CT_DocParts extends ElementRecord {

	public List<CT_DocPart> docPart = new ArrayList<CT_DocPart>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("docPart".equals(name)) {
			CT_DocPart child = new CT_DocPart();
			docPart.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
