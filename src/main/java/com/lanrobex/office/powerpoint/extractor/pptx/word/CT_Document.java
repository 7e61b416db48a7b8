/*
 * Record with no attributes and two optional single-valued children, background and body, each
 * built and returned by getHandlerWithSetMember for the caller to fill.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_Document extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Background background;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Body body;
	
	/**
	 * Default constructor
	 */
	public CT_Document() {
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
		// Both children stay null if their tags are absent, and a repeated tag replaces the
		// earlier record; any other name, null included, throws.
		if("background".equals(key)) {
			this.background = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Background();
			return this.background;
		} else if("body".equals(key)) {
			this.body = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_Body();
			return this.body;
		} else {			throw new RuntimeException("Element 'CT_Document' sholdn't have child element '" +key +"'!");
		}	}
}
