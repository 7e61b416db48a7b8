/*
 * Reads the indentation attributes of one element into ten long fields, each parsed as a decimal
 * integer from the WordprocessingML main namespace. A field whose attribute is absent keeps 0, so
 * afterwards an absent attribute and an explicit "0" look the same.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The indentation of a paragraph, in twips or hundredths of a character.
 */
public class CT_Ind extends ElementRecord {

	/**
	 * Paired fields such as left and leftChars are read independently, and neither one overrides
	 * the other here.
	 */
	public long left = 0L;
	public long leftChars = 0L;
	public long right = 0L;
	public long rightChars = 0L;
	public long start = 0L;
	public long end = 0L;
	public long hanging = 0L;
	public long hangingChars = 0L;
	public long firstLine = 0L;
	public long firstLineChars = 0L;

	/**
	 * Long.parseLong accepts a leading sign, so "-360" gives -360. Text such as "1.5" throws
	 * NumberFormatException, which is unchecked and ends the method, leaving later fields unset.
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "left");
		if (value != null) {
			this.left = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "leftChars");
		if (value != null) {
			this.leftChars = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "right");
		if (value != null) {
			this.right = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rightChars");
		if (value != null) {
			this.rightChars = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
		if (value != null) {
			this.start = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "end");
		if (value != null) {
			this.end = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hanging");
		if (value != null) {
			this.hanging = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hangingChars");
		if (value != null) {
			this.hangingChars = Long.parseLong(value);
		}
		// firstLine and hanging are both stored when both are present; this method never clears
		// one because the other was given.
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLine");
		if (value != null) {
			this.firstLine = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "firstLineChars");
		if (value != null) {
			this.firstLineChars = Long.parseLong(value);
		}
	}
}
