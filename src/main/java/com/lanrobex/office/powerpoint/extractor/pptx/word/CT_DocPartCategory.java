/*
 * Record with no attributes and two optional single-valued children, name and gallery, created on
 * demand and returned so the caller can fill them.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_DocPartCategory extends ElementRecord {
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String name;
	public com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DocPartGallery gallery;
	
	/**
	 * Default constructor
	 */
	public CT_DocPartCategory() {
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
		// name is a child element stored as a CT_String record, not an attribute string; if name
		// appears twice, the second record replaces the first.
		if("name".equals(key)) {
			this.name = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_String();
			return this.name;
		} else if("gallery".equals(key)) {
			this.gallery = new com.lanrobex.office.powerpoint.extractor.pptx.word.CT_DocPartGallery();
			return this.gallery;
		} else {			throw new RuntimeException("Element 'CT_DocPartCategory' sholdn't have child element '" +key +"'!");
		}	}
}
