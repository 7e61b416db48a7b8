/*
 * Reads one timestamp element's attributes into fields: id comes from xml:id and the rest are
 * unprefixed; time and timeOffset are parsed as doubles and stay 0 when absent, while timeString
 * and timestampRef are kept as text.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A timestamp of an ink context.
 */
public class TimestampType extends ElementRecord {

	public String id;
	public double time = 0;
	public String timeString;
	public String timestampRef;
	public double timeOffset = 0;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://www.w3.org/XML/1998/namespace", "id");
		if (value != null) {
			this.id = value;
		}
		value = attributes.getValue("", "time");
		if (value != null) {
			// No link between time, timestampRef and timeOffset is resolved here; each is stored
			// as read.
			this.time = Double.parseDouble(value);
		}
		value = attributes.getValue("", "timeString");
		if (value != null) {
			this.timeString = value;
		}
		value = attributes.getValue("", "timestampRef");
		if (value != null) {
			this.timestampRef = value;
		}
		value = attributes.getValue("", "timeOffset");
		if (value != null) {
			this.timeOffset = Double.parseDouble(value);
		}
	}
}
