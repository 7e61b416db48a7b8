/*
 * Reads two attributes of one element into strings: id from the relationships namespace and
 * solutionID from the main namespace. Each is left null when absent.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The transform a document is saved through.
 */
public class CT_SaveThroughXslt extends ElementRecord {

	public String id;
	public String solutionID;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		// The two lookups use different namespace URIs. Reading id with the main namespace URI
		// would return null.
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "solutionID");
		if (value != null) {
			this.solutionID = value;
		}
	}
}
