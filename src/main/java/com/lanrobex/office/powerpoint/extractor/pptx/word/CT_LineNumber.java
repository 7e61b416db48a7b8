/*
 * Reads a section's line-numbering settings: three integers and the restart mode.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The line numbering of a section.
 */
public class CT_LineNumber extends ElementRecord {

	/**
	 * countBy and distance have no initializer and read as 0 when absent, while start defaults to
	 * 0 and restart to "newPage" explicitly.
	 */
	public long countBy;
	public long start = 0L;
	public long distance;
	public String restart = "newPage";

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "countBy");
		if (value != null) {
			this.countBy = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "start");
		if (value != null) {
			this.start = Long.parseLong(value);
		}
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "distance");
		if (value != null) {
			this.distance = Long.parseLong(value);
		}
		// restart is stored as the raw string, so any value, known or not, replaces "newPage".
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "restart");
		if (value != null) {
			this.restart = value;
		}
	}
}
