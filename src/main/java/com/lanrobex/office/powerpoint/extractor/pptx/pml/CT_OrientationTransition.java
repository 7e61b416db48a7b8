package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A horizontal or vertical transition (blinds, checker, comb, randomBar); dir defaults to "horz".
 */
public class CT_OrientationTransition extends ElementRecord {

	public String dir = "horz";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "dir");
		if (value != null) {
			this.dir = value;
		}
	}
}
