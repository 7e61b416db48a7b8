/*
 * Reads the attributes of a bookmark start from the WordprocessingML main namespace, parsing the
 * id and column bounds as longs and keeping the other attributes as text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The start of a bookmark.
 */
public class CT_Bookmark extends ElementRecord {

	/**
	 * 0 when the id attribute is absent, so a missing id cannot be told from an explicit 0.
	 */
	public long id;
	public String name;
	public String displacedByCustomXml;
	/**
	 * -1 stays when the attribute is absent, which keeps an unset column apart from column 0.
	 */
	public long colFirst = -1L;
	public long colLast = -1L;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id");
		if (value != null) {
			// Non-numeric text makes Long.parseLong throw NumberFormatException out of
			// setAttributes.
			this.id = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "name");
		if (value != null) {
			this.name = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "displacedByCustomXml");
		if (value != null) {
			this.displacedByCustomXml = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colFirst");
		if (value != null) {
			this.colFirst = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "colLast");
		if (value != null) {
			this.colLast = Long.parseLong(value);
		}
	}
}
