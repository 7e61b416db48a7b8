/*
 * Collects one text body: its body properties, its list style and its paragraphs in document
 * order.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.dml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 文本的主报文儿
 */
public class CT_TextBody extends ElementRecord {

	public CT_TextBodyProperties bodyPr;
	public CT_TextListStyle lstStyle;
	public List<CT_TextParagraph> paragraphs = new ArrayList<CT_TextParagraph>();
	
	@Override
	public ElementRecord getHandlerWithSetMember(String name) {
		if ("bodyPr".equals(name)) {
			this.bodyPr = new CT_TextBodyProperties();
			return this.bodyPr;
		} else if ("lstStyle".equals(name)) {
			this.lstStyle = new CT_TextListStyle();
			return this.lstStyle;
		} else if ("p".equals(name)) {
			CT_TextParagraph p = new CT_TextParagraph();
			paragraphs.add(p);
			return p;
		}
		else
			throw new RuntimeException(
					"Element 'CT_TextBody' sholdn't have child element '"
							+ name + "'!");
	}

	@Override
	public void setAttributes(Attributes attributes) throws SAXException {

	}
}
