package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * Table properties; the kinds without a record are read as unknown.
 */
public class CT_TblPrBase extends ElementRecord {

	public CT_String tblStyle;
	public CT_OnOff bidiVisual;
	public CT_DecimalNumber tblStyleRowBandSize;
	public CT_DecimalNumber tblStyleColBandSize;
	public CT_Jc jc;
	public CT_Shd shd;
	public CT_ShortHexNumber tblLook;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("tblStyle".equals(name)) {
			tblStyle = new CT_String();
			return tblStyle;
		} else if ("bidiVisual".equals(name)) {
			bidiVisual = new CT_OnOff();
			return bidiVisual;
		} else if ("tblStyleRowBandSize".equals(name)) {
			tblStyleRowBandSize = new CT_DecimalNumber();
			return tblStyleRowBandSize;
		} else if ("tblStyleColBandSize".equals(name)) {
			tblStyleColBandSize = new CT_DecimalNumber();
			return tblStyleColBandSize;
		} else if ("jc".equals(name)) {
			jc = new CT_Jc();
			return jc;
		} else if ("shd".equals(name)) {
			shd = new CT_Shd();
			return shd;
		} else if ("tblLook".equals(name)) {
			tblLook = new CT_ShortHexNumber();
			return tblLook;
		}
		return super.getHandlerWithSetMember(name);
	}
}
