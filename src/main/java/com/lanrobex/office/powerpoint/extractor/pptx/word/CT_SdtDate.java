/*
 * Holds a date tag's settings parsed from XML: fullDate comes from an attribute, while dateFormat,
 * lid, storeMappedDataAs and calendar are child records created on demand and returned as their
 * handlers.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SdtDate extends ElementRecord {
	/**
	 * Null until setAttributes sees a fullDate attribute.
	 */
	public Date fullDate;
	public CT_String dateFormat;
	public CT_Lang lid;
	public CT_SdtDateMappingType storeMappedDataAs;
	public CT_CalendarType calendar;

	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		// The attribute is looked up by WordprocessingML namespace URI plus local name, so an
		// attribute without that namespace is not found and fullDate stays null.
		String strfullDate = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"fullDate");
		if (strfullDate != null)
			this.fullDate = DateTimeType.parseDateTime(strfullDate);
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("dateFormat".equals(name)) {
			return this.dateFormat = new CT_String();
		} else if ("lid".equals(name)) {
			return this.lid = new CT_Lang();
		} else if ("storeMappedDataAs".equals(name)) {
			return this.storeMappedDataAs = new CT_SdtDateMappingType();
		} else if ("calendar".equals(name)) {
			return this.calendar = new CT_CalendarType();
		} else {
			throw new RuntimeException("Element 'CT_SdtDate' sholdn't have child element '" + name + "'!");
		}
	}

}
