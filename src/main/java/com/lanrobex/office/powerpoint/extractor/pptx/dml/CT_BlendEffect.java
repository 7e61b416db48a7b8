/*
 * Parses a blend effect: the blend attribute is copied as text, and a cont child becomes a new
 * effect container.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_BlendEffect extends ElementRecord {

	public String blend;
	public CT_EffectContainer cont;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		// blend is required: if it is absent, getValue gives null and new String throws a
		// NullPointerException.
		blend = new String(attributes.getValue("blend"));
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cont".equals(localName)) {
			return cont = new CT_EffectContainer();
		} else {
			throw new RuntimeException(
					"Element 'CT_BlendEffect' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
