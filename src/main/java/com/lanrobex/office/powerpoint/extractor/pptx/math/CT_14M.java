package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A math zone in a DrawingML text paragraph (a14:m): a math paragraph or math objects.
 */
public class CT_14M extends ElementRecord {

	public CT_OMathPara oMathPara;
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("oMathPara".equals(name)) {
			oMathPara = new CT_OMathPara();
			return oMathPara;
		} else if ("oMath".equals(name)) {
			CT_OMath child = new CT_OMath();
			oMath.add(child);
			return child;
		}
		return super.getHandlerWithSetMember(name);
	}
}
