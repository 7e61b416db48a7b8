package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * The properties of one part of a table style (such as the first row).
 */
public class CT_TblStylePr extends ElementRecord {

	public String type;
	public CT_PPr pPr;
	public CT_RPr rPr;
	public CT_TblPrBase tblPr;
	public CT_TrPr trPr;
	public CT_TcPr tcPr;

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
		String value;
		value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "type");
		if (value != null) {
			this.type = value;
		}
	}

	/**
	 * A repeated single child replaces the earlier one; a list child is appended; an element
	 * this record does not model is read as unknown.
	 */
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("pPr".equals(name)) {
			pPr = new CT_PPr();
			return pPr;
		} else if ("rPr".equals(name)) {
			rPr = new CT_RPr();
			return rPr;
		} else if ("tblPr".equals(name)) {
			tblPr = new CT_TblPrBase();
			return tblPr;
		} else if ("trPr".equals(name)) {
			trPr = new CT_TrPr();
			return trPr;
		} else if ("tcPr".equals(name)) {
			tcPr = new CT_TcPr();
			return tcPr;
		}
		return super.getHandlerWithSetMember(name);
	}
}
