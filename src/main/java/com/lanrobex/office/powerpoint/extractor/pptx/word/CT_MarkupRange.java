/*
 * Reads a range end's numeric id and its displacedByCustomXml marker; the id is parsed with
 * Long.parseLong and the marker is kept as text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The end of a bookmark, comment or move range, by id.
 */
public class CT_MarkupRange extends ElementRecord {

	/**
	 * id is 0 when absent, which the code cannot tell apart from an explicit id of 0.
	 */
	public long id;
	public String displacedByCustomXml;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			this.id = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (value != null) {
			this.displacedByCustomXml = value;
		}
	}
}
