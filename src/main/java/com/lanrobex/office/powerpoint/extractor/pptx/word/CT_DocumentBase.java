/*
 * Record with no attributes and only one optional child, background, created on demand and
 * returned for filling.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocumentBase extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Background background;
	
	/**
	 * Default constructor
	 */
	public CT_DocumentBase() {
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
		// Only background is accepted: passing body, which CT_Document accepts, reaches the
		// RuntimeException here.
		if("background".equals(key)) {
			this.background = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Background();
			return this.background;
		} else {			throw new RuntimeException("Element 'CT_DocumentBase' sholdn't have child element '" +key +"'!");
		}	}
}
