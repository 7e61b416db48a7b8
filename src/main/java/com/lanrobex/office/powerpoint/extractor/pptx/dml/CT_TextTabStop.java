/*
 * Reads one tab stop's position and alignment from its attributes. It takes no children, and its
 * parent tab list creates it and adds it to the list.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A tab stop: its position in EMUs and alignment ("l", "ctr", "r", "dec").
 */
public class CT_TextTabStop extends ElementRecord {

	/**
	 * Kept as a long, and stays 0 when pos is absent.
	 */
	public long pos;
	/**
	 * Left alignment unless algn is given. The string is stored as read, without any check on its
	 * value.
	 */
	public String algn = "l";

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String posValue = attrs.getValue("pos");
		if (posValue != null) {
			pos = Long.parseLong(posValue);
		}
		String algnValue = attrs.getValue("algn");
		if (algnValue != null) {
			algn = algnValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextTabStop' sholdn't have child element '" + name + "'!");
	}

}
