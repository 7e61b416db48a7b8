/*
 * Wraps the fill used for underlines, with one field per fill kind: no fill, solid, gradient,
 * blip, pattern and group. Each field is created when its element appears, and no attributes are
 * read.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextUnderlineFillGroupWrapper extends ElementRecord{
	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		// The fields are independent, so several can be non-null if the XML lists several fills;
		// readers need to check each one.
		if("noFill".equals(name)) {
			return noFill = new CT_NoFillProperties();
		} else if("solidFill".equals(name)) {
			return solidFill = new CT_SolidColorFillProperties();
		} else if("gradFill".equals(name)) {
			return gradFill = new CT_GradientFillProperties();
		} else if("blipFill".equals(name)) {
			return blipFill = new CT_BlipFillProperties();
		} else if("pattFill".equals(name)) {
			return pattFill = new CT_PatternFillProperties();
		} else if("grpFill".equals(name)) {
			return grpFill = new CT_GroupFillProperties();
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_TextUnderlineFillGroupWrapper' sholdn't have child element '"
						+ name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
