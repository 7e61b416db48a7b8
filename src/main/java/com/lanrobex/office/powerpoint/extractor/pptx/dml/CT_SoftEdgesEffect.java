/*
 * Reads a soft-edges effect's rad attribute as a long; any child element throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Soft edges effect, with its radius in EMUs.
 */
public class CT_SoftEdgesEffect extends ElementRecord {

	/**
	 * rad stays 0 when the attribute is absent. A non-numeric value throws NumberFormatException
	 * from Long.parseLong.
	 */
	public long rad;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String radValue = attrs.getValue("rad");
		if (radValue != null) {
			rad = Long.parseLong(radValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_SoftEdgesEffect' sholdn't have child element '" + name + "'!");
	}

}
