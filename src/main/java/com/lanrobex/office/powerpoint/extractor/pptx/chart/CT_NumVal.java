package com.lanrobex.office.powerpoint.extractor.pptx.chart;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * One numeric point of a series cache: its index, its own format code and the value as written.
 */
public class CT_NumVal extends ElementRecord {

	public long idx;
	public String formatCode;
	public ST_XstringType v;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		String idxValue = attrs.getValue("idx");
		if (idxValue != null) {
			idx = Long.parseLong(idxValue);
		}
		String formatCodeValue = attrs.getValue("formatCode");
		if (formatCodeValue != null) {
			formatCode = formatCodeValue;
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("v".equals(name)) {
			return v = new ST_XstringType();
		}
		throw new RuntimeException("Element 'CT_NumVal' sholdn't have child element '" + name + "'!");
	}

}
