package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * Table cell properties; the kinds without a record are read as unknown.
 */
public class CT_TcPr extends ElementRecord {

	public CT_Cnf cnfStyle;
	public CT_DecimalNumber gridSpan;
	public CT_Shd shd;
	public CT_OnOff noWrap;
	public CT_TextDirection textDirection;
	public CT_OnOff tcFitText;
	public CT_VerticalJc vAlign;
	public CT_OnOff hideMark;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cnfStyle".equals(name)) {
			cnfStyle = new CT_Cnf();
			return cnfStyle;
		} else if ("gridSpan".equals(name)) {
			gridSpan = new CT_DecimalNumber();
			return gridSpan;
		} else if ("shd".equals(name)) {
			shd = new CT_Shd();
			return shd;
		} else if ("noWrap".equals(name)) {
			noWrap = new CT_OnOff();
			return noWrap;
		} else if ("textDirection".equals(name)) {
			textDirection = new CT_TextDirection();
			return textDirection;
		} else if ("tcFitText".equals(name)) {
			tcFitText = new CT_OnOff();
			return tcFitText;
		} else if ("vAlign".equals(name)) {
			vAlign = new CT_VerticalJc();
			return vAlign;
		} else if ("hideMark".equals(name)) {
			hideMark = new CT_OnOff();
			return hideMark;
		}
		return super.getHandlerWithSetMember(name);
	}
}
