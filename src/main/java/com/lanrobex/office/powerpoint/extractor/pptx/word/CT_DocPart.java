/*
 * Record with no attributes and two optional single-valued children, docPartPr and docPartBody,
 * each built and returned when its tag name is passed to getHandlerWithSetMember.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPart extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DocPartPr docPartPr;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Body docPartBody;
	
	/**
	 * Default constructor
	 */
	public CT_DocPart() {
		}

	/*
	 * Set attributes
	 */
	@Override
	public void setAttributes(Attributes attributes) throws SAXException {
	}
	
	/*
	 * Set elements
	 */
	@Override	
	public ElementRecord getHandlerWithSetMember(String key) {
		if("docPartPr".equals(key)) {
			this.docPartPr = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DocPartPr();
			return this.docPartPr;
		} else if("docPartBody".equals(key)) {
			// The docPartBody tag is stored as a CT_Body, the same type CT_Document uses for its
			// body field; a repeat replaces it.
			this.docPartBody = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Body();
			return this.docPartBody;
		} else {			throw new RuntimeException("Element 'CT_DocPart' sholdn't have child element '" +key +"'!");
		}	}
}
