package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Alpha modulate fixed effect: alpha is multiplied by amt (in 1000ths of a percent).
 */
public class CT_AlphaModulateFixedEffect extends ElementRecord {

	public int amt = 100000;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String amtValue = attrs.getValue("amt");
		if (amtValue != null) {
			amt = Integer.parseInt(amtValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AlphaModulateFixedEffect' sholdn't have child element '" + name + "'!");
	}

}
