/*
 * Reads a math on/off flag from the val attribute in the math namespace, staying on when val is
 * absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A math flag, on when present unless its val says otherwise.
 */
public class CT_OnOff extends ElementRecord {

	public boolean val = true;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (value != null) {
			// Only true, 1 and on turn it on; any other value turns it off.
			this.val = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
