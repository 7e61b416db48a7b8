package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The properties of a legacy form field.
 */
public class CT_FFData extends ElementRecord {

	public CT_DecimalNumber label;
	public CT_OnOff enabled;
	public CT_OnOff calcOnExit;
	public CT_FFCheckBox checkBox;
	public CT_FFDDList ddList;
	public CT_FFTextInput textInput;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("label".equals(name)) {
			label = new CT_DecimalNumber();
			return label;
		} else if ("enabled".equals(name)) {
			enabled = new CT_OnOff();
			return enabled;
		} else if ("calcOnExit".equals(name)) {
			calcOnExit = new CT_OnOff();
			return calcOnExit;
		} else if ("checkBox".equals(name)) {
			checkBox = new CT_FFCheckBox();
			return checkBox;
		} else if ("ddList".equals(name)) {
			ddList = new CT_FFDDList();
			return ddList;
		} else if ("textInput".equals(name)) {
			textInput = new CT_FFTextInput();
			return textInput;
		}
		return super.getHandlerWithSetMember(name);
	}
}
