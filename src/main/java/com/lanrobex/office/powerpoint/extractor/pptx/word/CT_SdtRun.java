package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * A run-level structured document tag; its content is read as unknown.
 */
public class CT_SdtRun extends ElementRecord {

	public CT_SdtPr sdtPr;
	public CT_SdtEndPr sdtEndPr;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sdtPr".equals(name)) {
			sdtPr = new CT_SdtPr();
			return sdtPr;
		} else if ("sdtEndPr".equals(name)) {
			sdtEndPr = new CT_SdtEndPr();
			return sdtEndPr;
		}
		return super.getHandlerWithSetMember(name);
	}
}
