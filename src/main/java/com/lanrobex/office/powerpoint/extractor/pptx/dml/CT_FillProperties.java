package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Record for a fill choice element. At most one of the six fill fields is meant to be set; if
 * several children arrive, each is kept, since nothing clears the others.
 */
public class CT_FillProperties extends ElementRecord {

	// 00 Begin Group
	// 01 (Choice) This element specifies that a shape should be rendered
	// without a fill.
	public CT_NoFillProperties noFill;
	// 02 (Choice) This element specifies that a shape should be filled with a
	// single, solid color.
	public CT_SolidColorFillProperties solidFill;
	// 03 (Choice) This element specifies that a shape should be filled with a
	// gradient.
	public CT_GradientFillProperties gradFill;
	// 04 (Choice) This element specifies that a shape should be filled with a
	// blipFill.
	public CT_BlipFillProperties blipFill;
	// 05 (Choice) This element specifies that a shape should be filled with a
	// pattern.
	public CT_PatternFillProperties pattFill;
	// 06 (Choice) This element specifies that a a shape should be filled with
	// the properties of the group.
	public CT_GroupFillProperties grpFill;
	// 07 End Group

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// Each known child name builds a fresh record, stores it in its field and returns it so
		// the parser fills it next. A repeated child replaces the earlier record.
		if ("noFill".equals(name)) {
			return noFill = new CT_NoFillProperties();
		}
		if ("solidFill".equals(name)) {
			return solidFill = new CT_SolidColorFillProperties();
		}
		if ("gradFill".equals(name)) {
			return gradFill = new CT_GradientFillProperties();
		}
		if ("blipFill".equals(name)) {
			return blipFill = new CT_BlipFillProperties();
		}
		if ("pattFill".equals(name)) {
			return pattFill = new CT_PatternFillProperties();
		}
		if ("grpFill".equals(name)) {
			return grpFill = new CT_GroupFillProperties();
		}
		// An unknown child name stops parsing with an unchecked exception rather than being
		// skipped.
		throw new RuntimeException("Element 'CT_FillProperties' sholdn't have child element '" + name + "'!");
	}

	/**
	 * This element takes no attributes, so any that arrive are ignored.
	 */
	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
	}

	
}
