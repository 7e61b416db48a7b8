/*
 * Parses an alpha-modulate element whose single child, cont, becomes a new effect container that
 * is stored in the field and returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_AlphaModulateEffect extends ElementRecord {

	public CT_EffectContainer cont;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String localName) {
		if ("cont".equals(localName)) {
			// A repeated cont child replaces the earlier container.
			return cont = new CT_EffectContainer();
		} else {
			throw new RuntimeException(
					"Element 'CT_AlphaModulateEffect' sholdn't have child element '"
							+ localName + "'!");
		}
	}

}
