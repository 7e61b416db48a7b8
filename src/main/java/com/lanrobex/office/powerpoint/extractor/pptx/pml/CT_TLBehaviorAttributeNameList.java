package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.stringType;

import java.util.ArrayList;
import java.util.List;

/**
 * The names of the attributes that an animation behaviour changes (such as "ppt_x", "style.visibility").
 */
public class CT_TLBehaviorAttributeNameList extends ElementRecord {

	public List<stringType> attrName = new ArrayList<stringType>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("attrName".equals(name)) {
			stringType child = new stringType();
			attrName.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
