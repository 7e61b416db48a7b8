/*
 * Records a tracked change to section properties: setAttributes reads id, author and an optional
 * date, and the only accepted child, sectPr, becomes a CT_SectPrBase.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.Date;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_SectPrChange extends ElementRecord {
	public CT_SectPrBase sectPr;
	
	public BigInteger id;
	public String author;
	public Date date;

	@Override
	public void setAttributes(Attributes runAttributes) throws SAXException {
		String sid = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"id");
		// id must be present and numeric, or Long.parseLong throws NumberFormatException, and it
		// must fit in a long even though it is stored as a BigInteger.
		id = BigInteger.valueOf(Long.parseLong(sid));

		String sauthor = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"author");
		// A missing author makes the String copy throw NullPointerException.
		this.author = new String(sauthor);

		String sdate = runAttributes.getValue(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"date");
		if (sdate != null) {
			this.date = DateTimeType.parseDateTime(sdate);
		}
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("sectPr".equals(name)) {
			return this.sectPr = new CT_SectPrBase();
		} else {
			throw new RuntimeException("Element 'CT_SectPrChange' sholdn't have child element '" + name + "'!");
		}
	}

}
