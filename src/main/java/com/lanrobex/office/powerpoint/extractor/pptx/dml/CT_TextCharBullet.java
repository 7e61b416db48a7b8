/*
 * Reads a character bullet's char attribute; no child elements are allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Character bullet: the character drawn.
 */
public class CT_TextCharBullet extends ElementRecord {

	/**
	 * Holds the char attribute as the whole string, so a value of several characters is kept
	 * intact; it stays null when the attribute is absent.
	 */
	public String character;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String characterValue = attrs.getValue("char");
		if (characterValue != null) {
			character = characterValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextCharBullet' sholdn't have child element '" + name + "'!");
	}

}
