package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A split transition: its orientation and whether it opens out or closes in.
 */
public class CT_SplitTransition extends ElementRecord {

	public String orient = "horz";
	public String dir = "out";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("", "orient");
		if (value != null) {
			this.orient = value;
		}
		value = attributes.getValue("", "dir");
		if (value != null) {
			this.dir = value;
		}
	}
}
