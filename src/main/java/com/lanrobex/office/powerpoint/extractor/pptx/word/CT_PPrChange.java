/*
 * Builds a paragraph property change record: setAttributes reads the id, the author and an
 * optional date, and the only child, "pPr", is parsed into a CT_PPrBase.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_PPrChange extends ElementRecord {

	public BigInteger id;
	public String author;
	public Date date;
	public CT_PPrBase pPr;

	@Override
	public void setAttributes(Attributes attrs) throws SAXException {
		
		// The id attribute is required and must fit in a long, for example "12" gives 12; if it is
		// absent, NumberFormatException is thrown.
		id = BigInteger.valueOf(Long.parseLong(attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
		
		String temp = "";
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
		// The author attribute is required: when it is absent, temp is null and the String
		// constructor throws NullPointerException.
		author = new String(temp);
		
		temp = attrs.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
		// Without a date attribute the field stays null; a present value is handed to
		// DateTimeType.parseDateTime.
		if(null != temp) {
			date = DateTimeType.parseDateTime(temp);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String sName) {
		
		if("pPr".equals(sName))
			return pPr = new CT_PPrBase();
		throw new RuntimeException("Element 'CT_PPrChange' sholdn't have child element '" + sName + "'!");
	}

}
