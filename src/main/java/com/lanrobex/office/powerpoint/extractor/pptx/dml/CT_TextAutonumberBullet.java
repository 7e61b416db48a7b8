/*
 * Reads a numbered bullet's scheme name and start number from attributes; no child elements are
 * allowed.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Numbered bullet: scheme ("arabicPeriod", "alphaLcParenR", "romanUcPeriod", ...) and start
 * number.
 */
public class CT_TextAutonumberBullet extends ElementRecord {

	/**
	 * type stays null if the attribute is absent, and is stored without a check against the listed
	 * schemes.
	 */
	public String type;
	/**
	 * startAt defaults to 1, so numbering starts at 1 unless the attribute is given; a value of
	 * "5" makes it 5.
	 */
	public int startAt = 1;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String typeValue = attrs.getValue("type");
		if (typeValue != null) {
			type = typeValue;
		}
		String startAtValue = attrs.getValue("startAt");
		if (startAtValue != null) {
			startAt = Integer.parseInt(startAtValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_TextAutonumberBullet' sholdn't have child element '" + name + "'!");
	}

}
