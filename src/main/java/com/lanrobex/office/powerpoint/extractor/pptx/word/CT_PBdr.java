package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

/**
 * The borders of a paragraph.
 */
public class CT_PBdr extends ElementRecord {

	public CT_Border top;
	public CT_Border left;
	public CT_Border bottom;
	public CT_Border right;
	public CT_Border between;
	public CT_Border bar;

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("top".equals(name)) {
			top = new CT_Border();
			return top;
		} else if ("left".equals(name)) {
			left = new CT_Border();
			return left;
		} else if ("bottom".equals(name)) {
			bottom = new CT_Border();
			return bottom;
		} else if ("right".equals(name)) {
			right = new CT_Border();
			return right;
		} else if ("between".equals(name)) {
			between = new CT_Border();
			return between;
		} else if ("bar".equals(name)) {
			bar = new CT_Border();
			return bar;
		}
		return super.getHandlerWithSetMember(name);
	}
}
