package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * Table row properties; the kinds without a record are read as unknown.
 */
public class CT_TrPr extends ElementRecord {

	public CT_Cnf cnfStyle;
	public CT_DecimalNumber divId;
	public CT_DecimalNumber gridBefore;
	public CT_DecimalNumber gridAfter;
	public CT_OnOff cantSplit;
	public CT_OnOff tblHeader;
	public CT_Jc jc;
	public CT_OnOff hidden;
	public CT_TrackChange ins;
	public CT_TrackChange del;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("cnfStyle".equals(name)) {
			cnfStyle = new CT_Cnf();
			return cnfStyle;
		} else if ("divId".equals(name)) {
			divId = new CT_DecimalNumber();
			return divId;
		} else if ("gridBefore".equals(name)) {
			gridBefore = new CT_DecimalNumber();
			return gridBefore;
		} else if ("gridAfter".equals(name)) {
			gridAfter = new CT_DecimalNumber();
			return gridAfter;
		} else if ("cantSplit".equals(name)) {
			cantSplit = new CT_OnOff();
			return cantSplit;
		} else if ("tblHeader".equals(name)) {
			tblHeader = new CT_OnOff();
			return tblHeader;
		} else if ("jc".equals(name)) {
			jc = new CT_Jc();
			return jc;
		} else if ("hidden".equals(name)) {
			hidden = new CT_OnOff();
			return hidden;
		} else if ("ins".equals(name)) {
			ins = new CT_TrackChange();
			return ins;
		} else if ("del".equals(name)) {
			del = new CT_TrackChange();
			return del;
		}
		return super.getHandlerWithSetMember(name);
	}
}
