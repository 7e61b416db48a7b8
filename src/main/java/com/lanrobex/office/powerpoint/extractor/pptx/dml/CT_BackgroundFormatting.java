/*
 * Parses background formatting: a fill given as one of six fill children, plus an effect given
 * either as a list or as a container. Each child name creates its own record, stores it and
 * returns it. setAttributes reads nothing.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BackgroundFormatting extends ElementRecord {

	public CT_NoFillProperties noFill;
	public CT_SolidColorFillProperties solidFill;
	public CT_GradientFillProperties gradFill;
	public CT_BlipFillProperties blipFill;
	public CT_PatternFillProperties pattFill;
	public CT_GroupFillProperties grpFill;
	public CT_EffectList effectLst;
	public CT_EffectContainer effectDag;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {

		// Nothing here stops several fill children from being set together: each goes to its own
		// field, and a repeated name replaces the earlier record.
		if ("noFill".equals(localName)) {
			return noFill = new CT_NoFillProperties();
		} else if ("solidFill".equals(localName)) {
			return solidFill = new CT_SolidColorFillProperties();
		} else if ("gradFill".equals(localName)) {
			return gradFill = new CT_GradientFillProperties();
		} else if ("blipFill".equals(localName)) {
			return blipFill = new CT_BlipFillProperties();
		} else if ("pattFill".equals(localName)) {
			return pattFill = new CT_PatternFillProperties();
		} else if ("grpFill".equals(localName)) {
			return grpFill = new CT_GroupFillProperties();
		} else if ("effectLst".equals(localName)) {
			return effectLst = new CT_EffectList();
		} else if ("effectDag".equals(localName)) {
			return effectDag = new CT_EffectContainer();
		} else {
			// Any other name throws an unchecked exception.
			throw new RuntimeException(
					"Element 'CT_BackgroundFormatting' sholdn't have child element '"
							+ localName + "'!");
		}
	}
}
