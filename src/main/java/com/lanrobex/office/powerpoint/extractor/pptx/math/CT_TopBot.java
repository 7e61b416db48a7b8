/*
 * Holds a top-or-bottom setting as the raw text of its math-namespace val attribute, kept as
 * given.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.math;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Top or bottom.
 */
public class CT_TopBot extends ElementRecord {

	/**
	 * Null when val is absent; no default is set.
	 */
	public String val;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/math", "val");
		if (value != null) {
			this.val = value;
		}
	}
}
