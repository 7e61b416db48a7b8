/*
 * Holds a picture bullet: its single blip child is stored in blip, no attributes are read, and any
 * other child name throws RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_TextBlipBullet extends ElementRecord {
	public CT_Blip blip;

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if("blip".equals(name))
		{
			this.blip = new CT_Blip();
			return this.blip;
		}
		else
			throw new RuntimeException("Element 'CT_TextBlipBullet' sholdn't have child element '" + name  + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
}
