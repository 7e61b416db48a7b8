/*
 * Models one InkML channel. setAttributes reads its attributes into public fields and keeps the
 * field defaults for type, orientation and default when those attributes are absent. min and max
 * become BigDecimal values, while the other attributes stay strings. getHandlerWithSetMember
 * accepts only a mapping child.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.ink;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.math.BigDecimal;

import javax.xml.XMLConstants;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelType extends ElementRecord {
	public String type = "decimal";

	public String id;
	public BigDecimal max;
	public MappingType mapping;
	public String name;
	public String orientation = "+ve";
	/**
	 * Holds the XML attribute named default, which is a Java keyword and so can't be used as the
	 * field name.
	 */
	public String default2 = "0";
	public String respectTo;
	public String units;
	public BigDecimal min;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value = attributes.getValue(XMLConstants.XML_NS_URI, "id");
		if (value != null) {
			this.id = new String(value);
		}
		value = attributes.getValue("", "name");

		this.name = new String(value);

		value = attributes.getValue("", "type");

		if (value != null) {
			this.type = new String(value);
		}

		value = attributes.getValue("", "default");

		if (value != null) {
			this.default2 = new String(value);
		}

		value = attributes.getValue("", "min");

		if (value != null) {
			// Parsing goes through double, so the BigDecimal takes the double's shortest decimal
			// form: "0.1" gives 0.1 and "1e3" gives 1000.0. Text that isn't a number throws
			// NumberFormatException.
			BigDecimal d = BigDecimal.valueOf(Double.parseDouble(value));
			this.min = d;
		}

		value = attributes.getValue("", "max");

		if (value != null) {
			BigDecimal d = BigDecimal.valueOf(Double.parseDouble(value));
			this.max = d;
		}

		value = attributes.getValue("", "orientation");

		if (value != null) {
			this.orientation = new String(value);
		}

		value = attributes.getValue("", "respectTo");

		if (value != null) {
			this.respectTo = new String(value);
		}

		value = attributes.getValue("", "units");

		if (value != null) {
			this.units = new String(value);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String qName) {
		return getHandlerWithSetMember(null, qName);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String uri, String qName) {
		// Only one mapping is kept; a repeated mapping child overwrites the earlier one.
		if (("mapping".equals(qName)) && (uriEqual("http://www.w3.org/2003/InkML", uri))) {
			this.mapping = new MappingType();
			return this.mapping;
		}
		throw new RuntimeException("Element 'ChannelType' sholdn't have child element '" + qName + "'!");
	}
}
