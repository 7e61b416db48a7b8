package com.lanrobex.office.powerpoint.extractor.pptx.xsd;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The value of a W3C date-time element (dcterms:created, vt:date, ...), kept as its ISO text: the
 * text inside the element.
 */
public class DateTimeType extends ElementRecord {

	private final StringBuilder value = new StringBuilder();

	/**
	 * The xsi:type that names the date format (e.g. "dcterms:W3CDTF"), or null.
	 */
	public String type;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		type = attributes.getValue("http://www.w3.org/2001/XMLSchema-instance", "type");
		if (type == null) {
			type = attributes.getValue("xsi:type");
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		value.append(ch, start, length);
	}

	/**
	 * The element's text as read.
	 */
	public String getValue() {
		return value.toString();
	}

	private static final Pattern W3CDTF = Pattern.compile(
			"(\\d{4})(?:-(\\d{2})(?:-(\\d{2})(?:T(\\d{2}):(\\d{2})(?::(\\d{2})(?:\\.(\\d+))?)?"
					+ "(Z|[+-]\\d{2}:\\d{2})?)?)?)?");

	/**
	 * Parses a W3C date-time ("2012-03-04", "2012-03-04T05:06:07Z", "2012-03-04T05:06:07.5+08:00"
	 * and the shorter forms); a time without a zone is taken as UTC. Text of another form gives
	 * null.
	 */
	public static Date parseDateTime(String text) {
		Matcher m = W3CDTF.matcher(text.trim());
		if (!m.matches()) {
			return null;
		}
		TimeZone zone = TimeZone.getTimeZone("UTC");
		String z = m.group(8);
		if (z != null && !"Z".equals(z)) {
			zone = TimeZone.getTimeZone("GMT" + z);
		}
		Calendar calendar = new GregorianCalendar(zone);
		calendar.clear();
		calendar.set(Integer.parseInt(m.group(1)), m.group(2) == null ? 0 : Integer.parseInt(m.group(2)) - 1,
				m.group(3) == null ? 1 : Integer.parseInt(m.group(3)),
				m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
				m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
				m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
		if (m.group(7) != null) {
			String fraction = (m.group(7) + "00").substring(0, 3);
			calendar.set(Calendar.MILLISECOND, Integer.parseInt(fraction));
		}
		return calendar.getTime();
	}
}
