/*
 * Reads an embedded font reference. id comes from the relationships namespace and is the
 * relationship id of the part holding the font. fontKey and subsetted come from the main
 * WordprocessingML namespace.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * An embedded font face: the relationship to its part and its obfuscation key.
 */
public class CT_FontRel extends ElementRecord {

	public String id;
	/**
	 * The key is kept as the attribute text; nothing in this class parses or uses it.
	 */
	public String fontKey;
	/**
	 * True only for the exact text "true", "1" or "on". Any other text, or a missing attribute,
	 * leaves it false.
	 */
	public boolean subsetted = false;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "fontKey");
		if (value != null) {
			this.fontKey = value;
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "subsetted");
		if (value != null) {
			this.subsetted = "true".equals(value) || "1".equals(value) || "on".equals(value);
		}
	}
}
