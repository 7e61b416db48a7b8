/*
 * Reads the track and time attributes of a CD position, each defaulting to 0 when absent, and
 * refuses child elements.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A position on an audio CD: the track and the time in seconds within it.
 */
public class CT_AudioCDTime extends ElementRecord {

	public int track;
	/**
	 * time is parsed as a long, so a value past the int range still fits.
	 */
	public long time = 0;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String trackValue = attrs.getValue("track");
		if (trackValue != null) {
			// Text that is not an integer throws NumberFormatException.
			track = Integer.parseInt(trackValue);
		}
		String timeValue = attrs.getValue("time");
		if (timeValue != null) {
			time = Long.parseLong(timeValue);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		throw new RuntimeException("Element 'CT_AudioCDTime' sholdn't have child element '" + name + "'!");
	}

}
